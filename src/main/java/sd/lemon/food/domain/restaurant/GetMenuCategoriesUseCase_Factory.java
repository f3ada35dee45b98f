package sd.lemon.food.domain.restaurant;

import c9.a_2;

/**
 * Every get call creates a new GetMenuCategoriesUseCase. The repository is asked for again each
 * time, so nothing is shared here.
 */
public final class GetMenuCategoriesUseCase_Factory implements a_2 {
  private final a_2<RestaurantsRepository> repositoryProvider;

  public GetMenuCategoriesUseCase_Factory(a_2<RestaurantsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetMenuCategoriesUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetMenuCategoriesUseCase_Factory create(
      a_2<RestaurantsRepository> repositoryProvider) {
    return new GetMenuCategoriesUseCase_Factory(repositoryProvider);
  }

  public static GetMenuCategoriesUseCase newInstance(RestaurantsRepository repository) {
    return new GetMenuCategoriesUseCase(repository);
  }
}
