package ordersdi;

import app.config2.Session;
import retrofit2.Converter;
import retrofit2.Retrofit;
import okhttp3.ResponseBody;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.order.OrdersApiImpl;
import sd.lemon.food.data.order.OrdersRetrofitService;
import sd.lemon.food.domain.order.GetOrdersUseCase;
import sd.lemon.food.domain.order.OrdersRepository;
import sd.lemon.food.orders.OrderListPresenter;
import sd.lemon.food.orders.OrderListView;

/**
 * Provides the food order list: the orders service on the food API, its repository, the paged
 * orders use case and the presenter bound to the list view.
 */
public class OrderListModule {

  private final OrderListView view;

  public OrderListModule(OrderListView view) {
    this.view = view;
  }

  public OrdersRetrofitService provideOrdersRetrofitService(Retrofit retrofit) {
    return retrofit.create(OrdersRetrofitService.class);
  }

  public OrdersRepository provideOrdersRepository(OrdersRetrofitService service,
      Converter<ResponseBody, ApiErrorResponse> converter) {
    return new OrdersApiImpl(service, converter);
  }

  public GetOrdersUseCase provideGetOrdersUseCase(OrdersRepository repository) {
    return new GetOrdersUseCase(repository);
  }

  public OrderListPresenter provideOrderListPresenter(GetOrdersUseCase getOrdersUseCase, Session session) {
    return new OrderListPresenter(view, getOrdersUseCase, session);
  }
}
