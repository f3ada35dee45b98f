/*
 * Declares how each find-driver dependency is built. Retrofit service interfaces come from
 * retrofit.create, repositories wrap a service plus an error converter, use cases wrap a
 * repository, and the presenter combines the view, both use cases and the session. The module
 * holds the fragment passed to its constructor and returns it as the view. The generated factories
 * call these methods, and the component applies the caching, not the module.
 */
package finddriver.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.config2.Session;
import sd.lemon.app.di.LemonTaxiApi;
import sd.lemon.app.di.PerActivity;
import sd.lemon.data.driver.DriversApiImpl;
import sd.lemon.data.driver.DriversRetrofitService;
import sd.lemon.data.order.OrdersApiImpl;
import sd.lemon.data.order.OrdersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.driver.DriversRepository;
import sd.lemon.domain.driver.GetDriverLocationUseCase;
import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.domain.order.OrdersRepository;
import sd.lemon.taxi.finddriver.FindDriverFragment;
import sd.lemon.taxi.finddriver.FindDriverPresenter;
import sd.lemon.taxi.finddriver.FindDriverView;

public class FindDriverModule {
    /**
     * Set once in the constructor. provideView returns this same fragment, so each module is bound
     * to a single fragment.
     */
    private FindDriverFragment view;

    public FindDriverModule(FindDriverFragment view) {
        this.view = view;
    }

    @PerActivity
    public GetOrderByIdUseCase provideGetOrderByIdUseCase(OrdersRepository ordersRepository) {
        return new GetOrderByIdUseCase(ordersRepository);
    }

    @PerActivity
    public DriversRepository provideDriversRepository(DriversRetrofitService service, Converter<ResponseBody, ApiErrorResponse> errorConverter) {
        return new DriversApiImpl(service, errorConverter);
    }

    @PerActivity
    public GetDriverLocationUseCase provideGetDriverLocationUseCase(DriversRepository driversRepository) {
        return new GetDriverLocationUseCase(driversRepository);
    }

    @PerActivity
    public OrdersRepository provideOrdersRepository(OrdersRetrofitService service, Converter<ResponseBody, ApiErrorResponse> converter) {
        return new OrdersApiImpl(service, converter);
    }

    @PerActivity
    public OrdersRetrofitService provideOrdersRetrofitService(@LemonTaxiApi Retrofit retrofit) {
        return retrofit.create(OrdersRetrofitService.class);
    }

    @PerActivity
    public FindDriverView provideView() {
        // If the fragment given to the constructor was null, FindDriverViewFactory rejects it with
        // a NullPointerException on its first get.
        return view;
    }

    @PerActivity
    public DriversRetrofitService provideDriversRetrofitService(@LemonTaxiApi Retrofit retrofit) {
        return retrofit.create(DriversRetrofitService.class);
    }

    @PerActivity
    public FindDriverPresenter providePresenter(FindDriverView view, GetOrderByIdUseCase orderByIdUseCase, GetDriverLocationUseCase getDriverLocationUseCase, Session session) {
        return new FindDriverPresenter(view, orderByIdUseCase, getDriverLocationUseCase, session);
    }
}
