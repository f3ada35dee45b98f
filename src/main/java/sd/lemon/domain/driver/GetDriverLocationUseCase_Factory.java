/*
 * Provider that creates a new GetDriverLocationUseCase on every get() call, using whatever
 * DriversRepository the wrapped provider returns then. create wraps a repository provider, and
 * newInstance builds the use case directly from a repository already in hand.
 */
package sd.lemon.domain.driver;

import javax.inject.Provider;

public final class GetDriverLocationUseCase_Factory implements Provider<GetDriverLocationUseCase> {
  private final Provider<DriversRepository> repositoryProvider;

  public GetDriverLocationUseCase_Factory(Provider<DriversRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetDriverLocationUseCase get() {
    return new GetDriverLocationUseCase(repositoryProvider.get());
  }

  public static GetDriverLocationUseCase_Factory create(Provider<DriversRepository> repositoryProvider) {
    return new GetDriverLocationUseCase_Factory(repositoryProvider);
  }

  public static GetDriverLocationUseCase newInstance(DriversRepository repository) {
    return new GetDriverLocationUseCase(repository);
  }
}
