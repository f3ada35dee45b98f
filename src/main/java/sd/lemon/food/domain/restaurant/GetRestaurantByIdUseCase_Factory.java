/*
 * Produces GetRestaurantByIdUseCase objects: get obtains a repository from the injected provider
 * and hands it to newInstance, which constructs a fresh use case on every call.
 */
package sd.lemon.food.domain.restaurant;

import javax.inject.Provider;

public final class GetRestaurantByIdUseCase_Factory implements Provider {
  private final Provider<RestaurantsRepository> repositoryProvider;

  public GetRestaurantByIdUseCase_Factory(Provider<RestaurantsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetRestaurantByIdUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetRestaurantByIdUseCase_Factory create(
      Provider<RestaurantsRepository> repositoryProvider) {
    return new GetRestaurantByIdUseCase_Factory(repositoryProvider);
  }

  /**
   * Construction shared by get, also usable directly with a known repository.
   */
  public static GetRestaurantByIdUseCase newInstance(RestaurantsRepository repository) {
    return new GetRestaurantByIdUseCase(repository);
  }
}
