/*
 * Factory that builds a ReverseGeocodingUseCase from a MapRepository via
 * FoodModule.provideReverseGeocodingUseCase.
 */
package app.di.food;

import geocoding.MapRepository;
import geocoding.ReverseGeocodingUseCase;

public final class MapInteractorFactory implements javax.inject.Provider {
    private final FoodModule module;

    private final javax.inject.Provider<MapRepository> mapRepositoryProvider;

    public MapInteractorFactory(FoodModule module, javax.inject.Provider<MapRepository> mapRepositoryProvider) {
        this.module = module;
        this.mapRepositoryProvider = mapRepositoryProvider;
    }

    @Override
    public ReverseGeocodingUseCase get() {
        // Takes a repository from the provider on each call; FoodComponentImpl caches that
        // repository with DoubleCheck, so repeated calls reuse it.
        return provideMapInteractor(module, mapRepositoryProvider.get());
    }

    /**
     * Equivalent to the constructor; called once from FoodComponentImpl.initialize.
     */
    public static MapInteractorFactory create(
            FoodModule module, javax.inject.Provider<MapRepository> mapRepositoryProvider) {
        return new MapInteractorFactory(module, mapRepositoryProvider);
    }

    /**
     * Rejects a null from the module with a NullPointerException instead of returning it.
     */
    public static ReverseGeocodingUseCase provideMapInteractor(
            FoodModule instance, MapRepository mapRepository) {
        return dagger.internal.Preconditions.checkNotNull(
                instance.provideReverseGeocodingUseCase(mapRepository),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
