/*
 * Supplies GetNearbyDriversUseCase objects through javax.inject. Each get() takes a repository
 * from the wrapped provider and builds a new use case around it, and the static create and
 * newInstance let callers wire a provider or build one directly.
 */
package sd.lemon.food.domain.driver;

import javax.inject.Provider;

public final class GetNearbyDriversUseCase_Factory implements Provider {
  private final Provider<DriversRepository> repositoryProvider;

  public GetNearbyDriversUseCase_Factory(Provider<DriversRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetNearbyDriversUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetNearbyDriversUseCase_Factory create(
      Provider<DriversRepository> repositoryProvider) {
    return new GetNearbyDriversUseCase_Factory(repositoryProvider);
  }

  public static GetNearbyDriversUseCase newInstance(DriversRepository repository) {
    return new GetNearbyDriversUseCase(repository);
  }
}
