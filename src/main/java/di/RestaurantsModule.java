/*
 * Holds the screen's view and turns the food API Retrofit and error converter into the repository
 * and use cases that RestaurantsPresenter needs. Restaurants go through a separate
 * RestaurantsRepository, while current orders and groups are built inline from Retrofit inside
 * their provide methods. Apart from the view getter, each method returns a new object; caching is
 * left to the calling component.
 */
package di;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import app.config2.Session;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.groups.GroupsApiImpl;
import sd.lemon.food.data.groups.GroupsRetrofitService;
import sd.lemon.food.data.order.OrdersApiImpl;
import sd.lemon.food.data.order.OrdersRetrofitService;
import sd.lemon.food.data.restaurant.RestaurantsApiImpl;
import sd.lemon.food.data.restaurant.RestaurantsRetrofitService;
import sd.lemon.food.domain.groups.GetGroupsUseCase;
import sd.lemon.food.domain.order.GetCurrentFoodOrderUseCase;
import sd.lemon.food.domain.restaurant.GetRestaurantsUseCase;
import sd.lemon.food.domain.restaurant.RestaurantsRepository;
import sd.lemon.food.restaurants.RestaurantsPresenter;
import sd.lemon.food.restaurants.RestaurantsView;

/**
 * Provides the restaurants list screen: restaurants, current orders and groups from the food API,
 * and the presenter bound to the screen's view.
 */
public class RestaurantsModule {

  private final RestaurantsView view;

  public RestaurantsModule(RestaurantsView view) {
    this.view = view;
  }

  /**
   * Returns the view given to the constructor; RestaurantsComponent passes it to the presenter as
   * its RestaurantsView.
   */
  public RestaurantsView provideRestaurantsNavigator() {
    return view;
  }

  public RestaurantsRetrofitService provideRestaurantsRetrofitService(Retrofit retrofit) {
    return retrofit.create(RestaurantsRetrofitService.class);
  }

  public RestaurantsRepository provideRestaurantsRepository(RestaurantsRetrofitService service,
      Converter<ResponseBody, ApiErrorResponse> converter) {
    return new RestaurantsApiImpl(service, converter);
  }

  public GetRestaurantsUseCase provideGetRestaurantsUseCase(RestaurantsRepository repository) {
    return new GetRestaurantsUseCase(repository);
  }

  public GetCurrentFoodOrderUseCase provideGetCurrentFoodOrderUseCase(Retrofit retrofit,
      Converter<ResponseBody, ApiErrorResponse> converter) {
    // Each call creates a new OrdersRetrofitService proxy and OrdersApiImpl, so a caller that
    // needs one instance must cache the use case.
    return new GetCurrentFoodOrderUseCase(new OrdersApiImpl(retrofit.create(OrdersRetrofitService.class), converter));
  }

  public GetGroupsUseCase provideGetGroupsUseCase(Retrofit retrofit,
      Converter<ResponseBody, ApiErrorResponse> converter) {
    return new GetGroupsUseCase(new GroupsApiImpl(retrofit.create(GroupsRetrofitService.class), converter));
  }

  /**
   * The view parameter comes from the component's provider rather than the field; when
   * RestaurantsComponent wires it, both hold the same object.
   */
  public RestaurantsPresenter provideRestaurantsPresenter(RestaurantsView view,
      GetRestaurantsUseCase getRestaurantsUseCase, GetCurrentFoodOrderUseCase getCurrentFoodOrderUseCase,
      GetGroupsUseCase getGroupsUseCase, Session session) {
    return new RestaurantsPresenter(view, getRestaurantsUseCase, getCurrentFoodOrderUseCase, getGroupsUseCase, session);
  }
}
