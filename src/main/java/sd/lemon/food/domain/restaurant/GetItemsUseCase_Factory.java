/*
 * Produces GetItemsUseCase objects: get takes a repository from the injected provider and passes
 * it to newInstance, which builds a new use case each time.
 */
package sd.lemon.food.domain.restaurant;

import javax.inject.Provider;

public final class GetItemsUseCase_Factory implements Provider {
  private final Provider<RestaurantsRepository> repositoryProvider;

  public GetItemsUseCase_Factory(Provider<RestaurantsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetItemsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Wraps the provider only; the repository is requested later, on each get.
   */
  public static GetItemsUseCase_Factory create(Provider<RestaurantsRepository> repositoryProvider) {
    return new GetItemsUseCase_Factory(repositoryProvider);
  }

  public static GetItemsUseCase newInstance(RestaurantsRepository repository) {
    return new GetItemsUseCase(repository);
  }
}
