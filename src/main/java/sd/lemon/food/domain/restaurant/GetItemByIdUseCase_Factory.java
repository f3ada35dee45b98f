/*
 * Creates GetItemByIdUseCase objects; each get call fetches a repository from the provider and
 * constructs a fresh use case through newInstance, so nothing is cached here.
 */
package sd.lemon.food.domain.restaurant;

import javax.inject.Provider;

public final class GetItemByIdUseCase_Factory implements Provider {
  private final Provider<RestaurantsRepository> repositoryProvider;

  public GetItemByIdUseCase_Factory(Provider<RestaurantsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetItemByIdUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetItemByIdUseCase_Factory create(
      Provider<RestaurantsRepository> repositoryProvider) {
    return new GetItemByIdUseCase_Factory(repositoryProvider);
  }

  /**
   * Also callable on its own when the repository is already available.
   */
  public static GetItemByIdUseCase newInstance(RestaurantsRepository repository) {
    return new GetItemByIdUseCase(repository);
  }
}
