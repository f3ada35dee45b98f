/*
 * Supplies an AmenitySource that the ServicesModule builds from a PlaceRepository2. In
 * BannersPlacesComponent this factory is wrapped in DoubleCheck, so the module is called at most
 * once for each component there.
 */
package app.factories.places;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.place.remote.AmenitySource;
import app.place.remote.PlaceRepository2;

public final class AmenitySourceFactory implements Provider<AmenitySource> {
    private final ServicesModule module;

  private final Provider<PlaceRepository2> placeRepositoryProvider;

  public AmenitySourceFactory(ServicesModule module,
      Provider<PlaceRepository2> placeRepositoryProvider) {
    this.module = module;
    this.placeRepositoryProvider = placeRepositoryProvider;
  }

  /**
   * Resolves the repository and calls the module on each call; any reuse comes from a wrapper such
   * as DoubleCheck.
   */
  @Override
  public AmenitySource get() {
    return provideAmenitySource(module, placeRepositoryProvider.get());
  }

  public static AmenitySourceFactory create(ServicesModule module,
      Provider<PlaceRepository2> placeRepositoryProvider) {
    return new AmenitySourceFactory(module, placeRepositoryProvider);
  }

  public static AmenitySource provideAmenitySource(ServicesModule module,
      PlaceRepository2 placeRepository) {
    // Throws a NullPointerException with the quoted message if the module returns null.
    return Preconditions.checkNotNull(module.provideAmenitySource(placeRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
