/*
 * Supplies the ReverseGeocodingUseCase by handing a MapRepository from its provider to the
 * module's provideReverseGeocodingUseCase, and rejects a null result with a NullPointerException.
 */
package place.picker.di;

import dagger.internal.Preconditions;

import geocoding.MapRepository;
import geocoding.ReverseGeocodingUseCase;

import javax.inject.Provider;

public final class MapInteractorFactory implements Provider<ReverseGeocodingUseCase> {
    private final PlacePickerModule module;

    private final Provider<MapRepository> mapRepositoryProvider;

    public MapInteractorFactory(PlacePickerModule module,
            Provider<MapRepository> mapRepositoryProvider) {
        this.module = module;
        this.mapRepositoryProvider = mapRepositoryProvider;
    }

    public static MapInteractorFactory create(PlacePickerModule module,
            Provider<MapRepository> mapRepositoryProvider) {
        return new MapInteractorFactory(module, mapRepositoryProvider);
    }

    /**
     * Static entry point for callers that already hold a repository; get delegates here after
     * resolving the provider.
     */
    public static ReverseGeocodingUseCase provideMapInteractor(PlacePickerModule module,
            MapRepository mapRepository) {
        return Preconditions.checkNotNull(module.provideReverseGeocodingUseCase(mapRepository),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ReverseGeocodingUseCase get() {
        // The repository provider is read only here, at call time, so building the factory does
        // not create a repository.
        return provideMapInteractor(module, mapRepositoryProvider.get());
    }
}
