/*
 * Holds the fragment and turns the app-level Retrofit and error-body converter into the
 * track-driver objects. Retrofit becomes an orders service and a drivers service, each service
 * plus the converter becomes a repository, and the repositories feed three use cases, which join
 * the view and the session in the presenter. These methods only construct objects; caching and
 * call order come from the component's providers.
 */
package talsazo.di2;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.LemonFoodApi;
import sd.lemon.app.di.PerActivity;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.driver.DriversApiImpl;
import sd.lemon.food.data.driver.DriversRetrofitService;
import sd.lemon.food.data.order.OrdersApiImpl;
import sd.lemon.food.data.order.OrdersRetrofitService;
import sd.lemon.food.domain.driver.DriversRepository;
import sd.lemon.food.domain.driver.GetDriverDetailsUseCase;
import sd.lemon.food.domain.driver.GetDriverLocationUseCase;
import sd.lemon.food.domain.order.GetOrderByIdUseCase;
import sd.lemon.food.domain.order.OrdersRepository;
import sd.lemon.food.talsazo.DriverTrackingPresenter;
import sd.lemon.food.talsazo.DriverTrackingView;
import sd.lemon.food.talsazo.TalsaZoFragment;
import app.config2.Session;

/**
 * Supplies the track-driver dependencies. The fragment passed in also serves as the
 * DriverTrackingView, so TalsaZoFragment has to implement that interface.
 */
public class TalsaZoModule {

    /**
     * view() returns this field as it is, so a null fragment makes the view provider's null check
     * throw on its first get().
     */
    private TalsaZoFragment fragment;

    public TalsaZoModule(TalsaZoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Wraps the service and the error-body converter in DriversApiImpl, the concrete
     * DriversRepository.
     */
    @PerActivity
    public DriversRepository provideDriversRepository(DriversRetrofitService driversRetrofitService,
            Converter<ResponseBody, ApiErrorResponse> converter) {
        return new DriversApiImpl(driversRetrofitService, converter);
    }

    @PerActivity
    public GetDriverDetailsUseCase provideGetDriverDetailsUseCase(DriversRepository repository) {
        return new GetDriverDetailsUseCase(repository);
    }

    @PerActivity
    public GetDriverLocationUseCase provideGetDriverLocationUseCase(DriversRepository repository) {
        return new GetDriverLocationUseCase(repository);
    }

    @PerActivity
    public GetOrderByIdUseCase provideGetOrderByIdUseCase(OrdersRepository repository) {
        return new GetOrderByIdUseCase(repository);
    }

    @PerActivity
    public OrdersRepository provideOrdersRepository(OrdersRetrofitService ordersApi,
            Converter<ResponseBody, ApiErrorResponse> converter) {
        return new OrdersApiImpl(ordersApi, converter);
    }

    @PerActivity
    public OrdersRetrofitService provideOrdersRetrofitService(@LemonFoodApi Retrofit retrofit) {
        // Retrofit.create returns a generated implementation of the annotated interface. The
        // @LemonFoodApi qualifier matches the component feeding in appComponent.foodApiRetrofit().
        return retrofit.create(OrdersRetrofitService.class);
    }

    @PerActivity
    public DriversRetrofitService provideDriversRetrofitService(@LemonFoodApi Retrofit retrofit) {
        return retrofit.create(DriversRetrofitService.class);
    }

    @PerActivity
    public DriverTrackingPresenter providePresenter(DriverTrackingView view, GetOrderByIdUseCase getOrderByIdUseCase,
            GetDriverLocationUseCase getDriverLocationUseCase, GetDriverDetailsUseCase getDriverDetailsUseCase,
            Session session) {
        // The presenter gets the fragment as its view, while the fragment gets the presenter
        // through injection. No cycle arises in the graph, because the view comes straight from
        // this module's field.
        return new DriverTrackingPresenter(view, getOrderByIdUseCase, getDriverLocationUseCase, getDriverDetailsUseCase,
                session);
    }

    @PerActivity
    public DriverTrackingView view() {
        return fragment;
    }
}
