/*
 * Holds the construction recipes for the rating screen. The view is the fragment given to the
 * constructor, and the two network services come from the app's Retrofit. Two repositories wrap
 * those services together with the error converter, three use cases wrap the repositories, and the
 * presenter combines the view, the use cases and the session. Each method only builds an object
 * from its arguments; callers supply those arguments and decide how often each method runs.
 */
package di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.LemonTaxiApi;
import sd.lemon.app.di.PerActivity;
import sd.lemon.data.driver.DriversApiImpl;
import sd.lemon.data.driver.DriversRetrofitService;
import sd.lemon.data.order.OrdersApiImpl;
import sd.lemon.data.order.OrdersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.driver.DriversRepository;
import sd.lemon.domain.driver.GetDriverDetailsUseCase;
import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.domain.order.OrdersRepository;
import sd.lemon.domain.order.RateOrderUseCase;
import sd.lemon.taxi.rating.RatingFragment;
import contract.RatingPresenter;
import contract.RatingView;
import app.config2.Session;

public class RatingModule {

    /**
     * Kept so provideRatingView can return it. A module built with a null fragment makes the view
     * lookup fail in RatingViewFactory.
     */
    private RatingFragment fragment;

    public RatingModule(RatingFragment fragment) {
        this.fragment = fragment;
    }

    @PerActivity
    public DriversRepository provideDriversRepository(
            DriversRetrofitService driversRetrofitService,
            Converter<ResponseBody, ApiErrorResponse> errorResponseConverter
    ) {
        // Each call returns a new DriversApiImpl, so any sharing depends on the caller caching the
        // result.
        return new DriversApiImpl(driversRetrofitService, errorResponseConverter);
    }

    @PerActivity
    public GetDriverDetailsUseCase provideGetDriverDetailsUseCase(
            DriversRepository driversRepository
    ) {
        return new GetDriverDetailsUseCase(driversRepository);
    }

    @PerActivity
    public GetOrderByIdUseCase provideGetOrderByIdUseCase(
        OrdersRepository ordersRepository
    ) {
        return new GetOrderByIdUseCase(ordersRepository);
    }

    @PerActivity
    public OrdersRepository provideOrdersRepository(
            OrdersRetrofitService ordersRetrofitService,
            Converter<ResponseBody, ApiErrorResponse> errorResponseConverter
    ) {
        return new OrdersApiImpl(ordersRetrofitService, errorResponseConverter);
    }

    @PerActivity
    public OrdersRetrofitService provideOrdersRetrofitService(
            @LemonTaxiApi Retrofit retrofit
    ) {
        // Retrofit.create returns an implementation of the interface that uses this Retrofit's
        // base URL, client and converters.
        return retrofit.create(OrdersRetrofitService.class);
    }

    @PerActivity
    public RatingView provideRatingView() {
        // The fragment itself serves as the view, so the presenter holds a reference back to the
        // fragment this module was created with.
        return fragment;
    }

    @PerActivity
    public DriversRetrofitService provideDriversRetrofitService(
            @LemonTaxiApi Retrofit retrofit
    ) {
        return retrofit.create(DriversRetrofitService.class);
    }

    @PerActivity
    public RateOrderUseCase provideRateOrderUseCase(
            OrdersRepository ordersRepository
    ) {
        return new RateOrderUseCase(ordersRepository);
    }

    @PerActivity
    public RatingPresenter providePresenter(
            RatingView ratingView,
            RateOrderUseCase rateOrderUseCase,
            GetDriverDetailsUseCase getDriverDetailsUseCase,
            GetOrderByIdUseCase getOrderByIdUseCase,
            Session session) {
        // Every call builds a new presenter. The component's DoubleCheck wrapper is what keeps it
        // to one per component.
        return new RatingPresenter(ratingView, rateOrderUseCase, getDriverDetailsUseCase, getOrderByIdUseCase, session);
    }
}
