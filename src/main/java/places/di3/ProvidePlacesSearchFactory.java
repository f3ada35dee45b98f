/*
 * Produces a RemoveCommentSource by passing a PlaceRepository2 to
 * PlacesModule.providePlacesSearch. get() resolves the repository first, and the static method
 * throws a NullPointerException if the module returns null.
 */
package places.di3;

import app.place.remote.PlaceRepository2;
import app.place.remote.RemoveCommentSource;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvidePlacesSearchFactory implements Provider<RemoveCommentSource> {
    private final PlacesModule module;
    private final Provider<PlaceRepository2> sourceProvider;

    public ProvidePlacesSearchFactory(PlacesModule placesModule, Provider<PlaceRepository2> placesRepositoryProvider) {
        this.module = placesModule;
        this.sourceProvider = placesRepositoryProvider;
    }

    public static ProvidePlacesSearchFactory create(PlacesModule placesModule, Provider<PlaceRepository2> placesRepositoryProvider) {
        return new ProvidePlacesSearchFactory(placesModule, placesRepositoryProvider);
    }

    public static RemoveCommentSource providePlacesSearch(PlacesModule placesModule, PlaceRepository2 placeRepository2) {
        return Preconditions.checkNotNull(placesModule.providePlacesSearch(placeRepository2), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RemoveCommentSource get() {
        // No caching in this class; DaggerPlacesComponent wraps it in DoubleCheck, so there the
        // module method runs once per component.
        return providePlacesSearch(this.module, this.sourceProvider.get());
    }
}
