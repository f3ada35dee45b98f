package sd.lemon.food.domain.restaurant;

import c9.a_2;

/**
 * Each get call builds a new GetRestaurantsUseCase from the repository provider. Instances are
 * never reused.
 */
public final class GetRestaurantsUseCase_Factory implements a_2 {
  private final a_2<RestaurantsRepository> repositoryProvider;

  public GetRestaurantsUseCase_Factory(a_2<RestaurantsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetRestaurantsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetRestaurantsUseCase_Factory create(
      a_2<RestaurantsRepository> repositoryProvider) {
    return new GetRestaurantsUseCase_Factory(repositoryProvider);
  }

  public static GetRestaurantsUseCase newInstance(RestaurantsRepository repository) {
    return new GetRestaurantsUseCase(repository);
  }
}
