/*
 * Supplies a GetDriverDetailsUseCase by taking a drivers repository from its provider and passing
 * it to the module. The component feeds it the same cached repository provider as the location use
 * case, so both use cases end up sharing one repository.
 */
package talsazo.di;

import sd.lemon.domain.driver.DriversRepository;
import sd.lemon.domain.driver.GetDriverDetailsUseCase;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class GetDriverDetailsUseCaseFactory implements Provider<GetDriverDetailsUseCase> {
  private final TalsaZoModule module;

  private final Provider<DriversRepository> repositoryProvider;

  public GetDriverDetailsUseCaseFactory(
      TalsaZoModule module, Provider<DriversRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetDriverDetailsUseCase get() {
    return provideDriverDetailsUseCase(module, repositoryProvider.get());
  }

  public static GetDriverDetailsUseCaseFactory create(
      TalsaZoModule module, Provider<DriversRepository> repositoryProvider) {
    return new GetDriverDetailsUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Static path for callers holding a repository; a null use case from the module throws
   * NullPointerException with the message below.
   */
  public static GetDriverDetailsUseCase provideDriverDetailsUseCase(
      TalsaZoModule instance, DriversRepository repository) {
    return Preconditions.checkNotNull(
        instance.provideDriverDetailsUseCase(repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
