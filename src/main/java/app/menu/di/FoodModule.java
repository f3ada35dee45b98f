/*
 * Holds the per-activity wiring for the restaurant menu screen. It keeps the view passed to the
 * constructor, a Retrofit-built service, a repository combining that service with a
 * ResponseBody-to-ApiErrorResponse converter, three use cases over that repository, and a
 * presenter built from the view and the use cases. Each method here only constructs or returns its
 * object. The factories call these methods, and DoubleCheck in the component caches each result,
 * so one repository backs all three use cases.
 */
package app.menu.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.LemonFoodApi;
import sd.lemon.app.di.PerActivity;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.restaurant.RestaurantsApiImpl;
import sd.lemon.food.data.restaurant.RestaurantsRetrofitService;
import sd.lemon.food.domain.restaurant.GetItemsUseCase;
import sd.lemon.food.domain.restaurant.GetMenuCategoriesUseCase;
import sd.lemon.food.domain.restaurant.GetRestaurantByIdUseCase;
import sd.lemon.food.domain.restaurant.RestaurantsRepository;

import menu.RestaurantMenuPresenter;
import menu.RestaurantMenuView;

public class FoodModule {
  /**
   * Captured at construction and returned unchanged by provideActivityContext, so a null here
   * surfaces as a NullPointerException when ActivityContextFactory calls that method.
   */
  private RestaurantMenuView activityContext;

  public FoodModule(RestaurantMenuView activityContext) {
    this.activityContext = activityContext;
  }

  @PerActivity
  public GetItemsUseCase provideGetItemsUseCase(RestaurantsRepository restaurantsRepository) {
    return new GetItemsUseCase(restaurantsRepository);
  }

  @PerActivity
  public GetMenuCategoriesUseCase provideGetMenuCategoriesUseCase(RestaurantsRepository restaurantsRepository) {
    return new GetMenuCategoriesUseCase(restaurantsRepository);
  }

  @PerActivity
  public GetRestaurantByIdUseCase provideGetRestaurantByIdUseCase(RestaurantsRepository restaurantsRepository) {
    return new GetRestaurantByIdUseCase(restaurantsRepository);
  }

  @PerActivity
  public RestaurantMenuPresenter provideMenuPresenter(
      RestaurantMenuView activityContext,
      GetMenuCategoriesUseCase getMenuCategoriesUseCase,
      GetRestaurantByIdUseCase getRestaurantByIdUseCase,
      GetItemsUseCase getItemsUseCase
  ) {
    return new RestaurantMenuPresenter(activityContext, getMenuCategoriesUseCase, getRestaurantByIdUseCase, getItemsUseCase);
  }

  @PerActivity
  public RestaurantsRepository provideRestaurantsRepository(
      RestaurantsRetrofitService restaurantsRetrofitService,
      Converter<ResponseBody, ApiErrorResponse> converter
  ) {
    return new RestaurantsApiImpl(restaurantsRetrofitService, converter);
  }

  @PerActivity
  public RestaurantsRetrofitService provideRestaurantsRetrofitService(@LemonFoodApi Retrofit retrofit) {
    // Retrofit builds the service implementation from the interface's annotations, using the food
    // API instance qualified by LemonFoodApi.
    return retrofit.create(RestaurantsRetrofitService.class);
  }

  @PerActivity
  public RestaurantMenuView provideActivityContext() {
    return activityContext;
  }
}
