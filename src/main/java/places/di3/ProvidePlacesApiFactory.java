/*
 * Produces a DeleteCommentSource from a PlaceRepository2 by calling PlacesModule.providePlacesApi.
 * get() resolves the repository first, and the static providePlacesApi turns a null result into a
 * NullPointerException.
 */
package places.di3;

import app.place.remote.DeleteCommentSource;
import app.place.remote.PlaceRepository2;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvidePlacesApiFactory implements Provider<DeleteCommentSource> {
    private final PlacesModule module;
    private final Provider<PlaceRepository2> sourceProvider;

    public ProvidePlacesApiFactory(PlacesModule placesModule, Provider<PlaceRepository2> placesRepositoryProvider) {
        this.module = placesModule;
        this.sourceProvider = placesRepositoryProvider;
    }

    public static ProvidePlacesApiFactory create(PlacesModule placesModule, Provider<PlaceRepository2> placesRepositoryProvider) {
        return new ProvidePlacesApiFactory(placesModule, placesRepositoryProvider);
    }

    public static DeleteCommentSource providePlacesApi(PlacesModule placesModule, PlaceRepository2 placeRepository2) {
        return Preconditions.checkNotNull(placesModule.providePlacesApi(placeRepository2), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DeleteCommentSource get() {
        // No caching here, but DaggerPlacesComponent wraps this factory in DoubleCheck, so there
        // it runs once per component.
        return providePlacesApi(this.module, this.sourceProvider.get());
    }
}
