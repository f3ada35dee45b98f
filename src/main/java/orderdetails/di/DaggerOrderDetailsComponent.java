/*
 * Builds the ride details screen's presenter from two repositories, orders and drivers, whose
 * Retrofit services both come from the AppComponent's taxi Rx1 API and whose errors share the
 * AppComponent's converter. initialize links the providers without calling any of them; the first
 * inject pulls the presenter, which builds the graph, and later injects reuse that presenter. Five
 * small nested classes adapt AppComponent methods to Provider, and a sixth builds the drivers
 * Retrofit service through the module.
 */
package orderdetails.di;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import rx.Scheduler;

import app.config2.Session;
import sd.lemon.app.di.AppComponent;
import sd.lemon.data.driver.DriversApiImpl_Factory;
import sd.lemon.data.driver.DriversRetrofitService;
import sd.lemon.data.order.OrdersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.driver.DriversRepository;
import sd.lemon.domain.driver.GetDriverDetailsUseCase;
import sd.lemon.domain.driver.GetDriverDetailsUseCase_Factory;
import sd.lemon.domain.order.CancelOrderUseCase;
import sd.lemon.domain.order.CancelOrderUseCase_Factory;
import sd.lemon.domain.order.GetCancelReasonsUseCase;
import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.domain.order.OrdersRepository;
import sd.lemon.orderdetails.OrderDetailsFragment;
import sd.lemon.orderdetails.OrderDetailsFragmentInjector;
import sd.lemon.orderdetails.OrderDetailsPresenter;
import sd.lemon.orderdetails.OrderDetailsView;

/**
 * Wires the ride details screen: module-backed bindings are cached per component, while Retrofit,
 * the error converter, the schedulers and the session are read from the AppComponent on each get().
 */
public final class DaggerOrderDetailsComponent implements OrderDetailsComponent {
    /**
     * Cached, so the view the module supplies is read once per component.
     */
    private Provider<OrderDetailsView> viewProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

    private Provider<OrdersRetrofitService> ordersRetrofitServiceProvider;

    private Provider<OrdersRepository> ordersRepositoryProvider;

    private Provider<DriversRetrofitService> driversRetrofitServiceProvider;

    private Provider<DriversRepository> driversRepositoryProvider;

    private Provider<GetDriverDetailsUseCase> getDriverDetailsUseCaseProvider;

    private Provider<GetOrderByIdUseCase> getOrderByIdUseCaseProvider;

    private Provider<GetCancelReasonsUseCase> getCancelReasonsUseCaseProvider;

    private Provider<CancelOrderUseCase> cancelOrderUseCaseProvider;

    private Provider<Scheduler> ioSchedulerProvider;

    private Provider<Scheduler> uiSchedulerProvider;

    private Provider<Session> sessionProvider;

    private Provider<OrderDetailsPresenter> presenterProvider;

    /**
     * All work happens in initialize, and even there nothing is fetched from the AppComponent
     * until some provider is called.
     */
    private DaggerOrderDetailsComponent(OrderDetailsModule module, AppComponent appComponent) {
        initialize(module, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each provider is assigned before the factories that take it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final OrderDetailsModule module, final AppComponent appComponent) {
        this.viewProvider = DoubleCheck.provider(ProvideOrderDetailsViewFactory.create(module));
        // The Retrofit and converter providers cache nothing; each get() asks the AppComponent
        // again.
        this.retrofitProvider = new RetrofitProvider(appComponent);
        this.converterProvider = new ConverterProvider(appComponent);
        this.ordersRetrofitServiceProvider = DoubleCheck.provider(ProvideOrdersRetrofitServiceFactory.create(module, retrofitProvider));
        this.ordersRepositoryProvider = DoubleCheck.provider(ProvideOrdersRepositoryFactory.create(module, ordersRetrofitServiceProvider, converterProvider));
        this.driversRetrofitServiceProvider = DoubleCheck.provider(new DriversRetrofitServiceProvider(module, retrofitProvider));
        // The raw cast lets the provider that DriversApiImpl_Factory returns be stored in a field
        // typed Provider<DriversRepository>; the unchecked warning this raises is what the
        // method's annotation suppresses.
        this.driversRepositoryProvider = (Provider) DoubleCheck.provider(DriversApiImpl_Factory.create(driversRetrofitServiceProvider, converterProvider));
        // Unlike its neighbours, this use case provider is not wrapped in DoubleCheck, so each
        // get() makes a new one, and the same holds for cancelOrderUseCaseProvider; the presenter
        // is cached, so later injects reuse whatever it received on its first build.
        this.getDriverDetailsUseCaseProvider = GetDriverDetailsUseCase_Factory.create(driversRepositoryProvider);
        // The by-id and cancel-reasons use cases both take the one cached orders repository.
        this.getOrderByIdUseCaseProvider = DoubleCheck.provider(ProvideGetOrderByIdUseCaseFactory.create(module, ordersRepositoryProvider));
        this.getCancelReasonsUseCaseProvider = DoubleCheck.provider(ProvideGetCancelReasonsUseCaseFactory.create(module, ordersRepositoryProvider));
        this.cancelOrderUseCaseProvider = CancelOrderUseCase_Factory.create(ordersRepositoryProvider);
        // The schedulers and session are read from the AppComponent on every get(); the cached
        // presenter keeps the ones it got when first built.
        this.ioSchedulerProvider = new IoThreadProvider(appComponent);
        this.uiSchedulerProvider = new UiThreadProvider(appComponent);
        this.sessionProvider = new SessionProvider(appComponent);
        // Built last because it takes every provider above; DoubleCheck makes it one presenter per
        // component.
        this.presenterProvider = DoubleCheck.provider(ProvideOrderDetailsPresenterFactory.create(module, viewProvider,
                getDriverDetailsUseCaseProvider, getOrderByIdUseCaseProvider, getCancelReasonsUseCaseProvider,
                cancelOrderUseCaseProvider, ioSchedulerProvider, uiSchedulerProvider, sessionProvider));
    }

    @Override
    public OrderDetailsFragment inject(OrderDetailsFragment fragment) {
        // The first call here triggers the whole chain: presenter, use cases, repositories,
        // Retrofit services and the AppComponent reads.
        OrderDetailsFragmentInjector.injectPresenter(fragment, presenterProvider.get());
        return fragment;
    }

    public static final class Builder {
        private OrderDetailsModule orderDetailsModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder orderDetailsModule(OrderDetailsModule orderDetailsModule) {
            this.orderDetailsModule = Preconditions.checkNotNull(orderDetailsModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * The module holds the view, so it has no default; both inputs are required.
         */
        public OrderDetailsComponent build() {
            Preconditions.checkBuilderRequirement(orderDetailsModule, OrderDetailsModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerOrderDetailsComponent(orderDetailsModule, appComponent);
        }
    }

    /**
     * Unlike the five AppComponent adapters below, this one calls the module to turn the taxi
     * Retrofit into the drivers service; initialize wraps it in DoubleCheck so the module is
     * called once per component.
     */
    private static class DriversRetrofitServiceProvider implements Provider<DriversRetrofitService> {
        private final OrderDetailsModule module;
        private final Provider<Retrofit> retrofitProvider;

        DriversRetrofitServiceProvider(OrderDetailsModule module, Provider<Retrofit> retrofitProvider) {
            this.module = module;
            this.retrofitProvider = retrofitProvider;
        }

        @Override
        public DriversRetrofitService get() {
            // A null from the module throws a NullPointerException with this message instead of
            // reaching the drivers repository.
            return Preconditions.checkNotNull(module.provideDriversRetrofitService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /**
     * Caching is left to the DoubleCheck wrappers in initialize; this class reads the AppComponent
     * on every get().
     */
    private static class RetrofitProvider implements Provider<Retrofit> {
        private final AppComponent appComponent;

        RetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            // Both the orders and the drivers services are built on this Rx1 Retrofit.
            return Preconditions.checkNotNull(appComponent.taxiApiRx1(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ConverterProvider implements Provider<Converter<ResponseBody, ApiErrorResponse>> {
        private final AppComponent appComponent;

        ConverterProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Converter<ResponseBody, ApiErrorResponse> get() {
            return Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The io and ui scheduler providers differ only in the AppComponent method they call, ioThread
     * or uiThread, and both throw a NullPointerException if it returns null.
     */
    private static class IoThreadProvider implements Provider<Scheduler> {
        private final AppComponent appComponent;

        IoThreadProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Scheduler get() {
            return Preconditions.checkNotNull(appComponent.ioThread(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class UiThreadProvider implements Provider<Scheduler> {
        private final AppComponent appComponent;

        UiThreadProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Scheduler get() {
            return Preconditions.checkNotNull(appComponent.uiThread(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the presenter's session; inject gives the fragment no session of its own.
     */
    private static class SessionProvider implements Provider<Session> {
        private final AppComponent appComponent;

        SessionProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Session get() {
            return Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
