/*
 * Produces a HideCommentSource by passing a PlaceRepository2 to PlacesModule.providePlacesSession.
 * get() resolves the repository through its provider, and the static providePlacesSession turns a
 * null result into a NullPointerException.
 */
package places.di3;

import app.place.remote.HideCommentSource;
import app.place.remote.PlaceRepository2;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvidePlacesSessionFactory implements Provider<HideCommentSource> {
    private final PlacesModule module;
    private final Provider<PlaceRepository2> sourceProvider;

    public ProvidePlacesSessionFactory(PlacesModule placesModule, Provider<PlaceRepository2> placesRepositoryProvider) {
        this.module = placesModule;
        this.sourceProvider = placesRepositoryProvider;
    }

    public static ProvidePlacesSessionFactory create(PlacesModule placesModule, Provider<PlaceRepository2> placesRepositoryProvider) {
        return new ProvidePlacesSessionFactory(placesModule, placesRepositoryProvider);
    }

    public static HideCommentSource providePlacesSession(PlacesModule placesModule, PlaceRepository2 placeRepository2) {
        return Preconditions.checkNotNull(placesModule.providePlacesSession(placeRepository2), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HideCommentSource get() {
        // Each call resolves the repository and asks the module again; a DoubleCheck around this
        // factory in DaggerPlacesComponent keeps it to one run per component.
        return providePlacesSession(this.module, this.sourceProvider.get());
    }
}
