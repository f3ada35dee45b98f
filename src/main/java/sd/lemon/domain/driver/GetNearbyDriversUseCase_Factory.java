/*
 * Provider that creates a new GetNearbyDriversUseCase on every get() call, using whatever
 * DriversRepository the wrapped provider returns then. create wraps a repository provider, and
 * newInstance builds the use case directly from a repository already in hand.
 */
package sd.lemon.domain.driver;

import javax.inject.Provider;

public final class GetNearbyDriversUseCase_Factory implements Provider<GetNearbyDriversUseCase> {
  private final Provider<DriversRepository> repositoryProvider;

  public GetNearbyDriversUseCase_Factory(Provider<DriversRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetNearbyDriversUseCase get() {
    return new GetNearbyDriversUseCase(repositoryProvider.get());
  }

  public static GetNearbyDriversUseCase_Factory create(Provider<DriversRepository> repositoryProvider) {
    return new GetNearbyDriversUseCase_Factory(repositoryProvider);
  }

  public static GetNearbyDriversUseCase newInstance(DriversRepository repository) {
    return new GetNearbyDriversUseCase(repository);
  }
}
