/*
 * Builds GetRestaurantsUseCase objects; every get call asks the provider for a repository and
 * passes it to newInstance, so instances are never shared by this factory.
 */
package sd.lemon.food.domain.restaurant;

import javax.inject.Provider;

public final class GetRestaurantsUseCase_Factory implements Provider {
  private final Provider<RestaurantsRepository> repositoryProvider;

  public GetRestaurantsUseCase_Factory(Provider<RestaurantsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetRestaurantsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Keeps the provider for later; no repository is created here.
   */
  public static GetRestaurantsUseCase_Factory create(
      Provider<RestaurantsRepository> repositoryProvider) {
    return new GetRestaurantsUseCase_Factory(repositoryProvider);
  }

  public static GetRestaurantsUseCase newInstance(RestaurantsRepository repository) {
    return new GetRestaurantsUseCase(repository);
  }
}
