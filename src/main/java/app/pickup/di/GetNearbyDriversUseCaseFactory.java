/*
 * Supplies GetNearbyDriversUseCase by passing a DriversRepository from its provider to
 * PickupModule.provideGetNearbyDriversUseCase and null-checking the result.
 */
package app.pickup.di;

import sd.lemon.domain.driver.DriversRepository;
import sd.lemon.domain.driver.GetNearbyDriversUseCase;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class GetNearbyDriversUseCaseFactory implements Provider<GetNearbyDriversUseCase> {
  private final PickupModule module;

  private final Provider<DriversRepository> driversRepositoryProvider;

  public GetNearbyDriversUseCaseFactory(PickupModule module,
      Provider<DriversRepository> driversRepositoryProvider) {
    this.module = module;
    this.driversRepositoryProvider = driversRepositoryProvider;
  }

  @Override
  public GetNearbyDriversUseCase get() {
    // The repository is requested on every call; within DaggerPickupComponent both it and this
    // factory sit behind DoubleCheck, so this runs once per component.
    return provideGetNearbyDriversUseCase(module, driversRepositoryProvider.get());
  }

  public static GetNearbyDriversUseCaseFactory create(PickupModule module,
      Provider<DriversRepository> driversRepositoryProvider) {
    return new GetNearbyDriversUseCaseFactory(module, driversRepositoryProvider);
  }

  public static GetNearbyDriversUseCase provideGetNearbyDriversUseCase(PickupModule instance,
      DriversRepository driversRepository) {
    // A null use case from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGetNearbyDriversUseCase(driversRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
