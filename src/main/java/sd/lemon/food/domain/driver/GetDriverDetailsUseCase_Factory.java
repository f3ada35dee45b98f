/*
 * Supplies GetDriverDetailsUseCase objects through javax.inject. Each get() takes a repository
 * from the wrapped provider and builds a new use case around it, and the static create and
 * newInstance let callers wire a provider or build one directly.
 */
package sd.lemon.food.domain.driver;

import javax.inject.Provider;

public final class GetDriverDetailsUseCase_Factory implements Provider {
  private final Provider<DriversRepository> repositoryProvider;

  public GetDriverDetailsUseCase_Factory(Provider<DriversRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetDriverDetailsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetDriverDetailsUseCase_Factory create(
      Provider<DriversRepository> repositoryProvider) {
    return new GetDriverDetailsUseCase_Factory(repositoryProvider);
  }

  public static GetDriverDetailsUseCase newInstance(DriversRepository repository) {
    return new GetDriverDetailsUseCase(repository);
  }
}
