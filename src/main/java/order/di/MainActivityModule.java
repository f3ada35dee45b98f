/*
 * Creates the order screen's objects: a Retrofit-backed orders service, a repository over it,
 * seven order use cases that each wrap that repository, and a presenter that takes them together
 * with the session and the asset manager. The activity given to the constructor also serves as the
 * OrderView. Every method makes a new object per call, and the component caches each result in
 * DoubleCheck so that one component shares a single instance of each.
 */
package order.di;

import android.content.res.AssetManager;

import app.config2.Session;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.LemonTaxiApi;
import sd.lemon.app.di.PerActivity;
import sd.lemon.data.order.OrdersApiImpl;
import sd.lemon.data.order.OrdersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.order.CancelOrderUseCase;
import sd.lemon.domain.order.CreateOrderUseCase;
import sd.lemon.domain.order.GetCancelReasonsUseCase;
import sd.lemon.domain.order.GetCurrentOrdersUseCase;
import sd.lemon.domain.order.GetNotRatedOrderUseCase;
import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.domain.order.OrdersRepository;
import sd.lemon.domain.order.ReorderUseCase;
import sd.lemon.taxi.main.MainActivity;
import sd.lemon.taxi.main.OrderPresenter;
import sd.lemon.taxi.main.OrderView;

public class MainActivityModule {
  /**
   * The screen the presenter reports to; it is held here so that providePresenter can return it.
   */
  private MainActivity activity;

  public MainActivityModule(MainActivity activity) {
    this.activity = activity;
  }

  @PerActivity
  public GetNotRatedOrderUseCase provideNotRatedOrderUseCase(OrdersRepository repository) {
    return new GetNotRatedOrderUseCase(repository);
  }

  @PerActivity
  public GetOrderByIdUseCase provideOrderByIdUseCase(OrdersRepository repository) {
    return new GetOrderByIdUseCase(repository);
  }

  @PerActivity
  public CancelOrderUseCase provideCancelOrderUseCase(OrdersRepository repository) {
    return new CancelOrderUseCase(repository);
  }

  @PerActivity
  public CreateOrderUseCase provideCreateOrderUseCase(OrdersRepository repository) {
    return new CreateOrderUseCase(repository);
  }

  @PerActivity
  public GetCancelReasonsUseCase provideCancelReasonsUseCase(OrdersRepository repository) {
    return new GetCancelReasonsUseCase(repository);
  }

  @PerActivity
  public GetCurrentOrdersUseCase provideCurrentOrdersUseCase(OrdersRepository repository) {
    return new GetCurrentOrdersUseCase(repository);
  }

  @PerActivity
  public OrderView providePresenter() {
    // The activity itself is the view, so the presenter calls back into the same activity this
    // module was built for.
    return activity;
  }
  
  @PerActivity
  public OrdersRepository provideOrdersRepository(OrdersRetrofitService service, Converter<ResponseBody, ApiErrorResponse> converter) {
    // The converter is passed along so the repository can turn response bodies into
    // ApiErrorResponse values.
    return new OrdersApiImpl(service, converter);
  }

  @PerActivity
  public OrdersRetrofitService provideOrdersRetrofitService(@LemonTaxiApi Retrofit retrofit) {
    // Retrofit builds an implementation of the service interface from its annotations; the
    // LemonTaxiApi qualifier selects which Retrofit instance is expected.
    return retrofit.create(OrdersRetrofitService.class);
  }

  @PerActivity
  public ReorderUseCase provideReorderUseCase(OrdersRepository repository){
    return new ReorderUseCase(repository);
  }

  @PerActivity
  public OrderPresenter provideMainScreen(
      OrderView presenter,
      CreateOrderUseCase createOrderUseCase,
      GetOrderByIdUseCase getOrderByIdUseCase,
      GetNotRatedOrderUseCase getNotRatedOrderUseCase,
      CancelOrderUseCase cancelOrderUseCase,
      ReorderUseCase reorderUseCase,
      GetCancelReasonsUseCase getCancelReasonsUseCase,
      GetCurrentOrdersUseCase getCurrentOrdersUseCase,
      Session session,
      AssetManager assetManager
  ) {
    // Argument order must match the OrderPresenter constructor: the view first, then the create,
    // by-id, not-rated, cancel, reorder, cancel-reasons and current-orders use cases, then the
    // session and the asset manager.
    return new OrderPresenter(
        presenter,
        createOrderUseCase,
        getOrderByIdUseCase,
        getNotRatedOrderUseCase,
        cancelOrderUseCase,
        reorderUseCase,
        getCancelReasonsUseCase,
        getCurrentOrdersUseCase,
        session,
        assetManager
    );
  }
}
