/*
 * Supplies a GetDriverLocationUseCase by taking a drivers repository from its provider and passing
 * it to the module. The component gives it the same cached repository provider as the details use
 * case, so both share one repository instance.
 */
package talsazo.di;

import sd.lemon.domain.driver.DriversRepository;
import sd.lemon.domain.driver.GetDriverLocationUseCase;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class GetDriverLocationUseCaseFactory implements Provider<GetDriverLocationUseCase> {
  private final TalsaZoModule module;

  private final Provider<DriversRepository> repositoryProvider;

  public GetDriverLocationUseCaseFactory(
      TalsaZoModule module, Provider<DriversRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetDriverLocationUseCase get() {
    return provideDriverLocationUseCase(module, repositoryProvider.get());
  }

  public static GetDriverLocationUseCaseFactory create(
      TalsaZoModule module, Provider<DriversRepository> repositoryProvider) {
    return new GetDriverLocationUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Static path for callers holding a repository; a null use case from the module throws
   * NullPointerException with the message below.
   */
  public static GetDriverLocationUseCase provideDriverLocationUseCase(
      TalsaZoModule instance, DriversRepository repository) {
    return Preconditions.checkNotNull(
        instance.provideDriverLocationUseCase(repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
