/*
 * Assembles a RestaurantMenuPresenter from four upstream providers. get resolves the view and the
 * three use cases, then delegates to FoodModule.provideMenuPresenter through the static proxy,
 * which turns a null result into a NullPointerException. The component passes DoubleCheck-wrapped
 * providers, so the values received are the cached per-component instances.
 */
package app.menu.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import sd.lemon.food.domain.restaurant.GetItemsUseCase;
import sd.lemon.food.domain.restaurant.GetMenuCategoriesUseCase;
import sd.lemon.food.domain.restaurant.GetRestaurantByIdUseCase;

import menu.RestaurantMenuPresenter;
import menu.RestaurantMenuView;

public final class MenuPresenterFactory implements Provider {
  private final FoodModule module;

  private final Provider<RestaurantMenuView> activityContextProvider;

  private final Provider<GetMenuCategoriesUseCase> getMenuCategoriesUseCaseProvider;

  private final Provider<GetRestaurantByIdUseCase> getRestaurantByIdUseCaseProvider;

  private final Provider<GetItemsUseCase> getItemsUseCaseProvider;

  public MenuPresenterFactory(FoodModule module,
      Provider<RestaurantMenuView> activityContextProvider,
      Provider<GetMenuCategoriesUseCase> getMenuCategoriesUseCaseProvider,
      Provider<GetRestaurantByIdUseCase> getRestaurantByIdUseCaseProvider,
      Provider<GetItemsUseCase> getItemsUseCaseProvider) {
    this.module = module;
    this.activityContextProvider = activityContextProvider;
    this.getMenuCategoriesUseCaseProvider = getMenuCategoriesUseCaseProvider;
    this.getRestaurantByIdUseCaseProvider = getRestaurantByIdUseCaseProvider;
    this.getItemsUseCaseProvider = getItemsUseCaseProvider;
  }

  public static MenuPresenterFactory create(FoodModule module,
      Provider<RestaurantMenuView> activityContextProvider,
      Provider<GetMenuCategoriesUseCase> getMenuCategoriesUseCaseProvider,
      Provider<GetRestaurantByIdUseCase> getRestaurantByIdUseCaseProvider,
      Provider<GetItemsUseCase> getItemsUseCaseProvider) {
    return new MenuPresenterFactory(module, activityContextProvider, getMenuCategoriesUseCaseProvider, getRestaurantByIdUseCaseProvider, getItemsUseCaseProvider);
  }

  /**
   * Builds the presenter from dependencies that are already resolved; the argument order must
   * match provideMenuPresenter: the view first, then the categories, restaurant-by-id and items
   * use cases.
   */
  public static RestaurantMenuPresenter proxyProvideMenuPresenter(FoodModule instance,
      RestaurantMenuView activityContext,
      GetMenuCategoriesUseCase getMenuCategoriesUseCase,
      GetRestaurantByIdUseCase getRestaurantByIdUseCase, GetItemsUseCase getItemsUseCase) {
    return Preconditions.checkNotNull(instance.provideMenuPresenter(activityContext, getMenuCategoriesUseCase, getRestaurantByIdUseCase, getItemsUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RestaurantMenuPresenter get() {
    // Java evaluates these arguments left to right before the module is called, so a failure in an
    // earlier provider, such as a null view, stops the later use cases from being built at all.
    return proxyProvideMenuPresenter(module, activityContextProvider.get(), getMenuCategoriesUseCaseProvider.get(), getRestaurantByIdUseCaseProvider.get(), getItemsUseCaseProvider.get());
  }
}
