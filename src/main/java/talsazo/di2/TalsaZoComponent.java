/*
 * Wires the provider classes of this package into one graph that injects a DriverTrackingPresenter
 * into a TalsaZoFragment. initialize creates each provider once and feeds it the providers it
 * depends on, so every dependency must be assigned before the provider that uses it. Module-backed
 * bindings are wrapped in DoubleCheck: they are built lazily on the first get() and then reused.
 * Retrofit, the converter and the session are read from the AppComponent on every request. The
 * Builder must receive both the module and the AppComponent before build().
 */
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

    private javax.inject.Provider<DriversRepository> driversRepositoryProvider;

    private javax.inject.Provider<GetDriverDetailsUseCase> driverDetailsUseCaseProvider;

    private javax.inject.Provider<GetDriverLocationUseCase> driverLocationUseCaseProvider;

    private javax.inject.Provider<GetOrderByIdUseCase> orderByIdUseCaseProvider;

    private javax.inject.Provider<OrdersRepository> ordersRepositoryProvider;

    private javax.inject.Provider<OrdersRetrofitService> ordersRetrofitServiceProvider;

    private javax.inject.Provider<DriverTrackingPresenter> presenterProvider;

    private javax.inject.Provider<Retrofit> retrofitProvider;

    private javax.inject.Provider<Session> sessionProvider;

    private javax.inject.Provider<DriverTrackingView> viewProvider;

    private javax.inject.Provider<DriversRetrofitService> driversRetrofitServiceProvider;

    private javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

    /**
     * The constructor is private, so instances come only from Builder.build, which has already
     * checked both arguments.
     */
    private TalsaZoComponent(TalsaZoModule module, AppComponent appComponent) {
        this.initialize(module, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final TalsaZoModule module, final AppComponent appComponent) {

        // DoubleCheck.provider caches the first value it produces and returns it on later calls,
        // so the fragment is looked up through the module only once.
        this.viewProvider = dagger.internal.DoubleCheck.provider(TalsaZoViewProvider.create(module));

        // Asks appComponent on every get(). Unlike the module-built providers, it is not passed
        // through dagger.internal.DoubleCheck.provider.
        this.retrofitProvider = new FoodRetrofitProvider(appComponent);

        // This must come after retrofitProvider is assigned, because the field is read here. If it
        // were still null, the service provider would hold null and fail on its first get().
        this.ordersRetrofitServiceProvider = dagger.internal.DoubleCheck
                .provider(OrdersRetrofitServiceProvider.create(module, this.retrofitProvider));

        this.converterProvider = new ResponseConverterProvider(appComponent);

        // Needs both providers above to be assigned already. Because this wrapper caches the
        // repository, the uncached converter provider is only consulted when the repository is
        // first built.
        this.ordersRepositoryProvider = dagger.internal.DoubleCheck.provider(OrdersRepositoryProvider.create(module,
                this.ordersRetrofitServiceProvider, this.converterProvider));

        this.orderByIdUseCaseProvider = dagger.internal.DoubleCheck
                .provider(OrderByIdUseCaseProvider.create(module, this.ordersRepositoryProvider));

        this.driversRetrofitServiceProvider = dagger.internal.DoubleCheck
                .provider(DriversRetrofitServiceProvider.create(module, this.retrofitProvider));

        this.driversRepositoryProvider = dagger.internal.DoubleCheck.provider(DriversRepositoryProvider.create(module,
                this.driversRetrofitServiceProvider, this.converterProvider));

        // The location and details use cases share one cached driversRepositoryProvider, so both
        // receive the same DriversRepository instance within this component.
        this.driverLocationUseCaseProvider = dagger.internal.DoubleCheck
                .provider(DriverLocationUseCaseProvider.create(module, this.driversRepositoryProvider));

        this.driverDetailsUseCaseProvider = dagger.internal.DoubleCheck
                .provider(DriverDetailsUseCaseProvider.create(module, this.driversRepositoryProvider));

        this.sessionProvider = new SessionProvider(appComponent);

        // Assigned last because it consumes five of the providers set above. Since it is cached,
        // every inject call on this component hands out the same presenter.
        this.presenterProvider = dagger.internal.DoubleCheck.provider(TalsaZoPresenterProvider.create(module,
                this.viewProvider, this.orderByIdUseCaseProvider, this.driverLocationUseCaseProvider,
                this.driverDetailsUseCaseProvider, this.sessionProvider));
    }

    private TalsaZoFragment injectFragment(TalsaZoFragment fragment) {
        // On the first injection, get() triggers the whole lazy chain: the view, the order and
        // driver use cases, their repositories and services, Retrofit, the converter and the
        // session.
        TalsaZoFragmentMembersInjector.injectPresenter(fragment, this.presenterProvider.get());
        return fragment;
    }

    @Override
    public TalsaZoFragment inject(TalsaZoFragment fragment) {
        return injectFragment(fragment);
    }

    /**
     * Both module and appComponent are needed. build() passes each one with its class to dagger.internal.Preconditions.a
     * before constructing the component.
     */
    public static final class Builder {
        private AppComponent appComponent;

        private TalsaZoModule module;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            // Rejects null at once with a NullPointerException, so a missing dependency is
            // reported at the setter and not deep inside a later get().
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }

        public TalsaZoInjector build() {
            // Throws IllegalStateException naming the class when the matching setter was never
            // called. The module is checked before appComponent.
            dagger.internal.Preconditions.checkBuilderRequirement(this.module, TalsaZoModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new TalsaZoComponent(this.module, this.appComponent);
        }

        public Builder talsaZoModule(TalsaZoModule module) {
            this.module = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }
    }

    /**
     * Adapts appComponent.foodApiRetrofit() to a Provider. Nothing is cached here: each get() goes
     * back to appComponent and rejects a null result.
     */
    private static class FoodRetrofitProvider implements javax.inject.Provider<Retrofit> {
        private final AppComponent appComponent;

        FoodRetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return dagger.internal.Preconditions.checkNotNull(this.appComponent.foodApiRetrofit(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Follows the same pattern for the error-body converter: each get() calls
     * appComponent.responseBodyConverter() and throws if it returns null.
     */
    private static class ResponseConverterProvider implements javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> {
        private final AppComponent appComponent;

        ResponseConverterProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Converter<ResponseBody, ApiErrorResponse> get() {
            return dagger.internal.Preconditions.checkNotNull(this.appComponent.responseBodyConverter(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class SessionProvider implements javax.inject.Provider<Session> {
        private final AppComponent appComponent;

        SessionProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Session get() {
            return dagger.internal.Preconditions.checkNotNull(this.appComponent.session(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

}
