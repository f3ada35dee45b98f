package places.di3;

import app.place.remote.AmenityPlacesUseCase;
import app.place.remote.PlaceRepository2;
import c9.a_2;
import u7.b_2;

/**
 * Supplies an AmenityPlacesUseCase through the module's providePlacesCache, built on the shared
 * PlaceRepository2 provider. Each get() reads that provider and calls the module again.
 */
public final class ProvidePlacesCacheFactory implements a_2<AmenityPlacesUseCase> {
    private final PlacesModule module;
    private final a_2<PlaceRepository2> sourceProvider;

    public ProvidePlacesCacheFactory(PlacesModule placesModule, a_2<PlaceRepository2> placesRepositoryProvider) {
        this.module = placesModule;
        this.sourceProvider = placesRepositoryProvider;
    }

    public static ProvidePlacesCacheFactory create(PlacesModule placesModule, a_2<PlaceRepository2> placesRepositoryProvider) {
        return new ProvidePlacesCacheFactory(placesModule, placesRepositoryProvider);
    }

    /**
     * The message passed along states that the module method must not return null.
     */
    public static AmenityPlacesUseCase providePlacesCache(PlacesModule placesModule, PlaceRepository2 placeRepository2) {
        return b_2.c(placesModule.providePlacesCache(placeRepository2), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AmenityPlacesUseCase get() {
        return providePlacesCache(this.module, this.sourceProvider.get());
    }
}
