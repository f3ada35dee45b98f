package sd.lemon.food.domain.restaurant;

import c9.a_2;

/**
 * Every get call builds a new GetItemsUseCase from a fresh provider lookup. Nothing is held
 * between calls.
 */
public final class GetItemsUseCase_Factory implements a_2 {
  private final a_2<RestaurantsRepository> repositoryProvider;

  public GetItemsUseCase_Factory(a_2<RestaurantsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetItemsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetItemsUseCase_Factory create(a_2<RestaurantsRepository> repositoryProvider) {
    return new GetItemsUseCase_Factory(repositoryProvider);
  }

  public static GetItemsUseCase newInstance(RestaurantsRepository repository) {
    return new GetItemsUseCase(repository);
  }
}
