/*
 * Supplies GetDriverDetailsUseCase by resolving a drivers repository from its provider and passing
 * it to RatingModule.provideGetDriverDetailsUseCase. Because the component caches the repository
 * provider, repeated get() calls here all receive the same repository.
 */
package di;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import sd.lemon.domain.driver.DriversRepository;
import sd.lemon.domain.driver.GetDriverDetailsUseCase;

public final class GetDriverDetailsUseCaseFactory implements Provider<GetDriverDetailsUseCase> {
  private final RatingModule module;

  private final Provider<DriversRepository> driversRepositoryProvider;

  public GetDriverDetailsUseCaseFactory(RatingModule module,
      Provider<DriversRepository> driversRepositoryProvider) {
    this.module = module;
    this.driversRepositoryProvider = driversRepositoryProvider;
  }

  public static GetDriverDetailsUseCaseFactory create(RatingModule module,
      Provider<DriversRepository> driversRepositoryProvider) {
    return new GetDriverDetailsUseCaseFactory(module, driversRepositoryProvider);
  }

  /**
   * A null use case returned by the module fails here with a NullPointerException and the message
   * below.
   */
  public static GetDriverDetailsUseCase provideGetDriverDetailsUseCase(RatingModule module,
      DriversRepository driversRepository) {
    return Preconditions.checkNotNull(
        module.provideGetDriverDetailsUseCase(driversRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GetDriverDetailsUseCase get() {
    return provideGetDriverDetailsUseCase(module, driversRepositoryProvider.get());
  }
}
