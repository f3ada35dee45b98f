/*
 * Makes GetMenuCategoriesUseCase objects; get pulls a repository from the provider and calls
 * newInstance, so each call returns a separate use case built around whatever repository the
 * provider returns.
 */
package sd.lemon.food.domain.restaurant;

import javax.inject.Provider;

public final class GetMenuCategoriesUseCase_Factory implements Provider {
  private final Provider<RestaurantsRepository> repositoryProvider;

  public GetMenuCategoriesUseCase_Factory(Provider<RestaurantsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetMenuCategoriesUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Stores the provider without calling it.
   */
  public static GetMenuCategoriesUseCase_Factory create(
      Provider<RestaurantsRepository> repositoryProvider) {
    return new GetMenuCategoriesUseCase_Factory(repositoryProvider);
  }

  public static GetMenuCategoriesUseCase newInstance(RestaurantsRepository repository) {
    return new GetMenuCategoriesUseCase(repository);
  }
}
