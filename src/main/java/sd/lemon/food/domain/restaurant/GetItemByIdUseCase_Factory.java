package sd.lemon.food.domain.restaurant;

import c9.a_2;

/**
 * Every get call returns a new GetItemByIdUseCase. The repository is fetched from its provider
 * again each time.
 */
public final class GetItemByIdUseCase_Factory implements a_2 {
  private final a_2<RestaurantsRepository> repositoryProvider;

  public GetItemByIdUseCase_Factory(a_2<RestaurantsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetItemByIdUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetItemByIdUseCase_Factory create(
      a_2<RestaurantsRepository> repositoryProvider) {
    return new GetItemByIdUseCase_Factory(repositoryProvider);
  }

  public static GetItemByIdUseCase newInstance(RestaurantsRepository repository) {
    return new GetItemByIdUseCase(repository);
  }
}
