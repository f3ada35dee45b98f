/*
 * Produces an AmenityPlacesUseCase by passing a PlaceRepository2 to
 * PlacesModule.providePlacesCache. get() fetches the repository, and the static method throws a
 * NullPointerException if the module returns null.
 */
package places.di3;

import app.place.remote.AmenityPlacesUseCase;
import app.place.remote.PlaceRepository2;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvidePlacesCacheFactory implements Provider<AmenityPlacesUseCase> {
    private final PlacesModule module;
    private final Provider<PlaceRepository2> sourceProvider;

    public ProvidePlacesCacheFactory(PlacesModule placesModule, Provider<PlaceRepository2> placesRepositoryProvider) {
        this.module = placesModule;
        this.sourceProvider = placesRepositoryProvider;
    }

    public static ProvidePlacesCacheFactory create(PlacesModule placesModule, Provider<PlaceRepository2> placesRepositoryProvider) {
        return new ProvidePlacesCacheFactory(placesModule, placesRepositoryProvider);
    }

    public static AmenityPlacesUseCase providePlacesCache(PlacesModule placesModule, PlaceRepository2 placeRepository2) {
        return Preconditions.checkNotNull(placesModule.providePlacesCache(placeRepository2), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AmenityPlacesUseCase get() {
        // Not cached here; DaggerPlacesComponent wraps this factory in DoubleCheck, so the use
        // case is built once per component.
        return providePlacesCache(this.module, this.sourceProvider.get());
    }
}
