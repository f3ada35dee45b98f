package talsazo.di2;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.driver.DriversRetrofitService;
import sd.lemon.food.data.order.OrdersRetrofitService;
import sd.lemon.food.domain.driver.DriversRepository;
import sd.lemon.food.domain.driver.GetDriverDetailsUseCase;
import sd.lemon.food.domain.driver.GetDriverLocationUseCase;
import sd.lemon.food.domain.order.GetOrderByIdUseCase;
import sd.lemon.food.domain.order.OrdersRepository;
import sd.lemon.food.talsazo.DriverTrackingPresenter;
import sd.lemon.food.talsazo.DriverTrackingView;
import sd.lemon.food.talsazo.TalsaZoFragment;
import sd.lemon.food.talsazo.TalsaZoFragmentMembersInjector;
import app.config2.Session;

/**
 * Builds the track-driver object graph from a TalsaZoModule, which supplies the fragment, and
 * an AppComponent, which supplies Retrofit, the error-body converter and the session.
 */
public final class TalsaZoComponent implements TalsaZoInjector {

    private c9.a_2<DriversRepository> driversRepositoryProvider;

    private c9.a_2<GetDriverDetailsUseCase> driverDetailsUseCaseProvider;

    private c9.a_2<GetDriverLocationUseCase> driverLocationUseCaseProvider;

    private c9.a_2<GetOrderByIdUseCase> orderByIdUseCaseProvider;

    private c9.a_2<OrdersRepository> ordersRepositoryProvider;

    private c9.a_2<OrdersRetrofitService> ordersRetrofitServiceProvider;

    private c9.a_2<DriverTrackingPresenter> presenterProvider;

    private c9.a_2<Retrofit> retrofitProvider;

    private c9.a_2<Session> sessionProvider;

    private c9.a_2<DriverTrackingView> viewProvider;

    private c9.a_2<DriversRetrofitService> driversRetrofitServiceProvider;

    private c9.a_2<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

    private TalsaZoComponent(TalsaZoModule module, AppComponent appComponent) {
        this.initialize(module, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider is built from fields assigned above it, and a field read before
     * its assignment would be captured as null. The orders and drivers chains share the same
     * Retrofit and converter providers.
     */
    private void initialize(final TalsaZoModule module, final AppComponent appComponent) {

        this.viewProvider = u7.a_2.a(TalsaZoViewProvider.create(module));

        // Asks appComponent on every get(). Unlike the module-built providers, it is not passed
        // through u7.a_2.a.
        this.retrofitProvider = new FoodRetrofitProvider(appComponent);

        this.ordersRetrofitServiceProvider = u7.a_2
                .a(OrdersRetrofitServiceProvider.create(module, this.retrofitProvider));

        this.converterProvider = new ResponseConverterProvider(appComponent);

        this.ordersRepositoryProvider = u7.a_2.a(OrdersRepositoryProvider.create(module,
                this.ordersRetrofitServiceProvider, this.converterProvider));

        this.orderByIdUseCaseProvider = u7.a_2
                .a(OrderByIdUseCaseProvider.create(module, this.ordersRepositoryProvider));

        this.driversRetrofitServiceProvider = u7.a_2
                .a(DriversRetrofitServiceProvider.create(module, this.retrofitProvider));

        this.driversRepositoryProvider = u7.a_2.a(DriversRepositoryProvider.create(module,
                this.driversRetrofitServiceProvider, this.converterProvider));

        this.driverLocationUseCaseProvider = u7.a_2
                .a(DriverLocationUseCaseProvider.create(module, this.driversRepositoryProvider));

        this.driverDetailsUseCaseProvider = u7.a_2
                .a(DriverDetailsUseCaseProvider.create(module, this.driversRepositoryProvider));

        this.sessionProvider = new SessionProvider(appComponent);

        // The presenter is the root of the graph. It needs the view, three use cases and the
        // session, so it must be built last.
        this.presenterProvider = u7.a_2.a(TalsaZoPresenterProvider.create(module,
                this.viewProvider, this.orderByIdUseCaseProvider, this.driverLocationUseCaseProvider,
                this.driverDetailsUseCaseProvider, this.sessionProvider));
    }

    /**
     * Only the presenter is set, and the same fragment instance is returned.
     */
    private TalsaZoFragment injectFragment(TalsaZoFragment fragment) {
        TalsaZoFragmentMembersInjector.injectPresenter(fragment, this.presenterProvider.get());
        return fragment;
    }

    @Override
    public TalsaZoFragment inject(TalsaZoFragment fragment) {
        return injectFragment(fragment);
    }

    /**
     * Both module and appComponent are needed. build() passes each one with its class to u7.b_2.a
     * before constructing the component.
     */
    public static final class Builder {
        private AppComponent appComponent;

        private TalsaZoModule module;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = u7.b_2.b(appComponent);
            return this;
        }

        public TalsaZoInjector build() {
            u7.b_2.a(this.module, TalsaZoModule.class);
            u7.b_2.a(this.appComponent, AppComponent.class);
            return new TalsaZoComponent(this.module, this.appComponent);
        }

        public Builder module(TalsaZoModule module) {
            this.module = u7.b_2.b(module);
            return this;
        }
    }

    private static class FoodRetrofitProvider implements c9.a_2<Retrofit> {
        private final AppComponent appComponent;

        FoodRetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return u7.b_2.c(this.appComponent.foodApiRetrofit(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ResponseConverterProvider implements c9.a_2<Converter<ResponseBody, ApiErrorResponse>> {
        private final AppComponent appComponent;

        ResponseConverterProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Converter<ResponseBody, ApiErrorResponse> get() {
            return u7.b_2.c(this.appComponent.responseBodyConverter(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class SessionProvider implements c9.a_2<Session> {
        private final AppComponent appComponent;

        SessionProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Session get() {
            return u7.b_2.c(this.appComponent.session(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

}
