package sd.lemon.food.domain.restaurant;

import c9.a_2;

/**
 * Each get call returns a new GetRestaurantByIdUseCase. It is built from a fresh repository
 * provider lookup and no instance is kept.
 */
public final class GetRestaurantByIdUseCase_Factory implements a_2 {
  private final a_2<RestaurantsRepository> repositoryProvider;

  public GetRestaurantByIdUseCase_Factory(a_2<RestaurantsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetRestaurantByIdUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetRestaurantByIdUseCase_Factory create(
      a_2<RestaurantsRepository> repositoryProvider) {
    return new GetRestaurantByIdUseCase_Factory(repositoryProvider);
  }

  public static GetRestaurantByIdUseCase newInstance(RestaurantsRepository repository) {
    return new GetRestaurantByIdUseCase(repository);
  }
}
