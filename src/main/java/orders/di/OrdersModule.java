/*
 * Declares how the order list objects are built: a Retrofit service interface from the taxi
 * Retrofit, a repository from that service plus the error converter, a use case from the
 * repository and a presenter from view, use case and session. The module owns the fragment it is
 * given and returns it as the view, which compiles only because the fragment type is an
 * OrderListView. Each method makes a new object per call; the component's DoubleCheck wrappers
 * make them one per component.
 */
package orders.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.config2.Session;
import sd.lemon.app.di.LemonTaxiApi;
import sd.lemon.app.di.PerActivity;
import sd.lemon.data.order.OrdersApiImpl;
import sd.lemon.data.order.OrdersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.order.GetOrdersUseCase;
import sd.lemon.domain.order.OrdersRepository;
import sd.lemon.orders.OrderListFragment;
import sd.lemon.orders.OrderListPresenter;
import sd.lemon.orders.OrderListView;

public class OrdersModule {
    private OrderListFragment fragment;

    /**
     * The fragment is required here; a null one is not caught until the view is first provided.
     */
    public OrdersModule(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @PerActivity
    public GetOrdersUseCase provideGetOrdersUseCase(OrdersRepository ordersRepository){
        return new GetOrdersUseCase(ordersRepository);
    }

    @PerActivity
    public OrderListPresenter provideOrderListPresenter(OrderListView view, GetOrdersUseCase useCase
        , Session session){
        return new OrderListPresenter(view, useCase, session);
    }

    @PerActivity
    public OrdersRepository provideOrdersRepository(OrdersRetrofitService service,
                Converter<ResponseBody, ApiErrorResponse> converter){
        return new OrdersApiImpl(service, converter);
    }

    @PerActivity
    public OrdersRetrofitService provideOrdersService(@LemonTaxiApi Retrofit retrofit){
        // Retrofit generates an implementation of the service interface from the given instance's
        // settings.
        return retrofit.create(OrdersRetrofitService.class);
    }

    @PerActivity
    public OrderListView provideView(){
        // The screen's own fragment becomes the view, so the presenter talks back to that
        // fragment.
        return fragment;
    }

}
