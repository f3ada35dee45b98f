/*
 * Supplies the order details screen's objects, each provider marked @PerActivity. The view given
 * to the constructor is returned as is. The taxi-API Retrofit instance yields two service
 * interfaces. The orders service and the error-body converter form one OrdersApiImpl. The
 * order-by-id and cancel-reasons use cases are both built on that OrdersRepository. The presenter
 * then gathers the view, four use cases, two schedulers and the session.
 */
package orderdetails.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import rx.Scheduler;

import app.config2.Session;
import sd.lemon.app.di.LemonTaxiApi;
import sd.lemon.app.di.PerActivity;
import sd.lemon.data.driver.DriversRetrofitService;
import sd.lemon.data.order.OrdersApiImpl;
import sd.lemon.data.order.OrdersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.driver.GetDriverDetailsUseCase;
import sd.lemon.domain.order.CancelOrderUseCase;
import sd.lemon.domain.order.GetCancelReasonsUseCase;
import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.domain.order.OrdersRepository;
import sd.lemon.orderdetails.OrderDetailsPresenter;
import sd.lemon.orderdetails.OrderDetailsView;

/**
 * The ride details screen's bindings. The view is the fragment the module was built with.
 */
public class OrderDetailsModule {

    /**
     * Stored at construction so provideView hands back the same instance on every call; this
     * module never creates a view itself.
     */
    private final OrderDetailsView view;

    public OrderDetailsModule(OrderDetailsView view) {
        this.view = view;
    }

    @PerActivity
    public OrderDetailsView provideView() {
        return view;
    }

    @PerActivity
    public OrdersRetrofitService provideOrdersRetrofitService(@LemonTaxiApi Retrofit retrofit) {
        return retrofit.create(OrdersRetrofitService.class);
    }

    @PerActivity
    public DriversRetrofitService provideDriversRetrofitService(@LemonTaxiApi Retrofit retrofit) {
        // A second interface on the same taxi-API Retrofit, so both services share its base URL
        // and client.
        return retrofit.create(DriversRetrofitService.class);
    }

    @PerActivity
    public OrdersRepository provideOrdersRepository(OrdersRetrofitService ordersRetrofitService,
                                                    Converter<ResponseBody, ApiErrorResponse> converter) {
        // The converter maps a ResponseBody to ApiErrorResponse and is handed to OrdersApiImpl
        // along with the service.
        return new OrdersApiImpl(ordersRetrofitService, converter);
    }

    @PerActivity
    public GetOrderByIdUseCase provideGetOrderByIdUseCase(OrdersRepository ordersRepository) {
        // Both use cases below take the OrdersRepository that provideOrdersRepository returns.
        return new GetOrderByIdUseCase(ordersRepository);
    }

    @PerActivity
    public GetCancelReasonsUseCase provideGetCancelReasonsUseCase(OrdersRepository ordersRepository) {
        return new GetCancelReasonsUseCase(ordersRepository);
    }

    /**
     * The io scheduler subscribes, the ui scheduler observes, in the presenter's order.
     */
    @PerActivity
    public OrderDetailsPresenter provideOrderDetailsPresenter(OrderDetailsView view,
                                                              GetDriverDetailsUseCase getDriverDetailsUseCase,
                                                              GetOrderByIdUseCase getOrderByIdUseCase,
                                                              GetCancelReasonsUseCase getCancelReasonsUseCase,
                                                              CancelOrderUseCase cancelOrderUseCase,
                                                              Scheduler ioScheduler,
                                                              Scheduler uiScheduler,
                                                              Session session) {
        // Arguments are passed by position, so this order must match OrderDetailsPresenter's
        // constructor; the two Scheduler parameters differ only by position, and swapping them
        // still compiles.
        return new OrderDetailsPresenter(view, getDriverDetailsUseCase, getOrderByIdUseCase,
                getCancelReasonsUseCase, cancelOrderUseCase, ioScheduler, uiScheduler, session);
    }
}
