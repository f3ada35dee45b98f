/*
 * Supplies a ReverseGeocodingUseCase built by the FoodModule from a MapRepository. The
 * MapRepository is resolved through its provider only when get() is called. A null result from the
 * module is rejected with a NullPointerException.
 */
package app.factories.food;

import app.di.food.FoodModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import geocoding.MapRepository;
import geocoding.ReverseGeocodingUseCase;

public final class ReverseGeocodingUseCaseFactory implements Provider<ReverseGeocodingUseCase> {
    private final FoodModule module;

  private final Provider<MapRepository> mapRepositoryProvider;

  public ReverseGeocodingUseCaseFactory(FoodModule module,
      Provider<MapRepository> mapRepositoryProvider) {
    this.module = module;
    this.mapRepositoryProvider = mapRepositoryProvider;
  }

  /**
   * Resolves the MapRepository and calls the module on each call, so reuse depends on the wrapper
   * or the provider passed in.
   */
  @Override
  public ReverseGeocodingUseCase get() {
    return provideReverseGeocodingUseCase(module, mapRepositoryProvider.get());
  }

  public static ReverseGeocodingUseCaseFactory create(FoodModule module,
      Provider<MapRepository> mapRepositoryProvider) {
    return new ReverseGeocodingUseCaseFactory(module, mapRepositoryProvider);
  }

  public static ReverseGeocodingUseCase provideReverseGeocodingUseCase(FoodModule module,
      MapRepository mapRepository) {
    // Throws a NullPointerException with the quoted message if the module yields no use case.
    return Preconditions.checkNotNull(module.provideReverseGeocodingUseCase(mapRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
