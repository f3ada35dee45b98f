/*
 * Produces a GetMenuCategoriesUseCase on demand. get fetches a repository from the supplied
 * provider and hands it to FoodModule.provideGetMenuCategoriesUseCase through the static proxy,
 * which throws NullPointerException if the module returns null.
 */
package app.menu.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import sd.lemon.food.domain.restaurant.GetMenuCategoriesUseCase;
import sd.lemon.food.domain.restaurant.RestaurantsRepository;

public final class GetMenuCategoriesUseCaseFactory implements Provider {
  private final FoodModule module;

  private final Provider<RestaurantsRepository> restaurantsRepositoryProvider;

  public GetMenuCategoriesUseCaseFactory(FoodModule module,
      Provider<RestaurantsRepository> restaurantsRepositoryProvider) {
    this.module = module;
    this.restaurantsRepositoryProvider = restaurantsRepositoryProvider;
  }

  public static GetMenuCategoriesUseCaseFactory create(FoodModule module,
      Provider<RestaurantsRepository> restaurantsRepositoryProvider) {
    return new GetMenuCategoriesUseCaseFactory(module, restaurantsRepositoryProvider);
  }

  /**
   * Usable without a factory instance when the repository is already resolved; the null check is
   * the only thing it adds to the module call.
   */
  public static GetMenuCategoriesUseCase proxyProvideGetMenuCategoriesUseCase(FoodModule instance,
      RestaurantsRepository restaurantsRepository) {
    return Preconditions.checkNotNull(instance.provideGetMenuCategoriesUseCase(restaurantsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GetMenuCategoriesUseCase get() {
    // Repeated calls create a new use case each time unless the caller wraps this factory, as the
    // component does with DoubleCheck.
    return proxyProvideGetMenuCategoriesUseCase(module, restaurantsRepositoryProvider.get());
  }
}
