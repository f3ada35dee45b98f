package app.di.food;

import map.MapRepository;
import map.ReverseGeocodingUseCase;

/**
 * Supplies ReverseGeocodingUseCase through FoodModule.provideReverseGeocodingUseCase, using the
 * MapRepository fetched on each get().
 */
public final class MapInteractorFactory implements c9.a_2 {
    private final FoodModule module;

    private final c9.a_2<MapRepository> mapRepositoryProvider;

    public MapInteractorFactory(FoodModule module, c9.a_2<MapRepository> mapRepositoryProvider) {
        this.module = module;
        this.mapRepositoryProvider = mapRepositoryProvider;
    }

    @Override
    public ReverseGeocodingUseCase get() {
        return provideMapInteractor(module, mapRepositoryProvider.get());
    }

    public static MapInteractorFactory create(
            FoodModule module, c9.a_2<MapRepository> mapRepositoryProvider) {
        return new MapInteractorFactory(module, mapRepositoryProvider);
    }

    /**
     * Static form of get() for callers that already hold a MapRepository. It needs no factory
     * instance.
     */
    public static ReverseGeocodingUseCase provideMapInteractor(
            FoodModule instance, MapRepository mapRepository) {
        return u7.b_2.c(
                instance.provideReverseGeocodingUseCase(mapRepository),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
