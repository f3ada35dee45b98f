/*
 * Supplies GetDriverLocationUseCase objects through javax.inject. Each get() takes a repository
 * from the wrapped provider and builds a new use case around it, and the static create and
 * newInstance let callers wire a provider or build one directly.
 */
package sd.lemon.food.domain.driver;

import javax.inject.Provider;

public final class GetDriverLocationUseCase_Factory implements Provider {
  private final Provider<DriversRepository> repositoryProvider;

  public GetDriverLocationUseCase_Factory(Provider<DriversRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetDriverLocationUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetDriverLocationUseCase_Factory create(
      Provider<DriversRepository> repositoryProvider) {
    return new GetDriverLocationUseCase_Factory(repositoryProvider);
  }

  public static GetDriverLocationUseCase newInstance(DriversRepository repository) {
    return new GetDriverLocationUseCase(repository);
  }
}
