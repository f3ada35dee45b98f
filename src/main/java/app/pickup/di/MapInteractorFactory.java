/*
 * Supplies ReverseGeocodingUseCase by passing a MapRepository from its provider to
 * PickupModule.provideMapInteractor and null-checking the result.
 */
package app.pickup.di;

import geocoding.MapRepository;
import geocoding.ReverseGeocodingUseCase;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class MapInteractorFactory implements Provider<ReverseGeocodingUseCase> {
  private final PickupModule module;

  private final Provider<MapRepository> mapRepositoryProvider;

  public MapInteractorFactory(PickupModule module, Provider<MapRepository> mapRepositoryProvider) {
    this.module = module;
    this.mapRepositoryProvider = mapRepositoryProvider;
  }

  @Override
  public ReverseGeocodingUseCase get() {
    // The repository provider is asked on every call; reuse depends on the DoubleCheck wrapper in
    // the component.
    return provideMapInteractor(module, mapRepositoryProvider.get());
  }

  public static MapInteractorFactory create(PickupModule module,
      Provider<MapRepository> mapRepositoryProvider) {
    return new MapInteractorFactory(module, mapRepositoryProvider);
  }

  public static ReverseGeocodingUseCase provideMapInteractor(PickupModule instance,
      MapRepository mapRepository) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideMapInteractor(mapRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
