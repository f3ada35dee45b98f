/*
 * Provider that creates a new GetDriverDetailsUseCase on every get() call, using whatever
 * DriversRepository the wrapped provider returns then. create wraps a repository provider, and
 * newInstance builds the use case directly from a repository already in hand.
 */
package sd.lemon.domain.driver;

import javax.inject.Provider;

public final class GetDriverDetailsUseCase_Factory implements Provider<GetDriverDetailsUseCase> {
  private final Provider<DriversRepository> repositoryProvider;

  public GetDriverDetailsUseCase_Factory(Provider<DriversRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetDriverDetailsUseCase get() {
    return new GetDriverDetailsUseCase(repositoryProvider.get());
  }

  public static GetDriverDetailsUseCase_Factory create(Provider<DriversRepository> repositoryProvider) {
    return new GetDriverDetailsUseCase_Factory(repositoryProvider);
  }

  public static GetDriverDetailsUseCase newInstance(DriversRepository repository) {
    return new GetDriverDetailsUseCase(repository);
  }
}
