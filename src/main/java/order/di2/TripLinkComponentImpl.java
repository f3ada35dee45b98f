/*
 * Builds the object graph behind the join-trip app link and injects an EventBookingPresenter into
 * JoinTripAppLinkHandlerActivity. initialize adapts five AppComponent methods into providers: the
 * I/O and UI schedulers, the session, Retrofit and the error-body converter. It then chains module
 * factories: Retrofit to orders service, service plus converter to repository, repository to
 * GetOrderByIdUseCase, and use case plus schedulers and session to the presenter. The four
 * module-built providers are memoized, so each object is created once per component, on the first
 * injection. Builder defaults the module and requires an AppComponent before creating the
 * component.
 */
package order.di2;

import app.config2.Session;
import places.eventsbooking.presenter.EventBookingPresenter;
import eventsbooking.JoinTripAppLinkHandlerActivityMembersInjector;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import rx.Scheduler;
import sd.lemon.app.di.AppComponent;
import sd.lemon.data.order.OrdersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.domain.order.OrdersRepository;
import sd.lemon.taxi.applink.JoinTripAppLinkHandlerActivity;

public final class TripLinkComponentImpl implements JoinTripAppLinkComponent {
    /**
     * ioThreadProvider, uiThreadProvider, sessionProvider, taxiApiProvider and converterProvider
     * call AppComponent on every get; the other four cache their first result.
     */
    private javax.inject.Provider<Scheduler> ioThreadProvider;

    private javax.inject.Provider<Scheduler> uiThreadProvider;

    private javax.inject.Provider<Session> sessionProvider;

    private javax.inject.Provider<Retrofit> taxiApiProvider;

    private javax.inject.Provider<OrdersRetrofitService> ordersServiceProvider;

    private javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

    private javax.inject.Provider<OrdersRepository> ordersRepositoryProvider;

    private javax.inject.Provider<GetOrderByIdUseCase> useCaseProvider;

    private javax.inject.Provider<EventBookingPresenter> presenterProvider;

    /**
     * Private so that components come only from Builder.build, which has already checked its
     * inputs.
     */
    private TripLinkComponentImpl(OrderModule orderModule, AppComponent appComponent) {
        initialize(orderModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final OrderModule orderModule, final AppComponent appComponent) {
        this.ioThreadProvider = new IoThreadProvider(appComponent);
        this.uiThreadProvider = new UiThreadProvider(appComponent);
        this.sessionProvider = new SessionProvider(appComponent);
        this.taxiApiProvider = new TaxiApiRetrofitProvider(appComponent);
        this.ordersServiceProvider = dagger.internal.DoubleCheck.provider(OrdersRetrofitServiceFactory.create(orderModule, taxiApiProvider));
        this.converterProvider = new ResponseBodyConverterProvider(appComponent);
        this.ordersRepositoryProvider = dagger.internal.DoubleCheck.provider(OrdersRepositoryFactory.create(orderModule, ordersServiceProvider, converterProvider));
        this.useCaseProvider = dagger.internal.DoubleCheck.provider(GetOrderByIdUseCaseFactory.create(orderModule, ordersRepositoryProvider));
        // The presenter is memoized, so repeated inject calls on one component instance give every
        // activity the same presenter, while a new component gives a new one.
        this.presenterProvider = dagger.internal.DoubleCheck.provider(JoinTripPresenterFactory.create(orderModule, ioThreadProvider, uiThreadProvider, sessionProvider, useCaseProvider));
    }

    @Override
    public void inject(JoinTripAppLinkHandlerActivity activity) {
        injectActivity(activity);
    }

    private JoinTripAppLinkHandlerActivity injectActivity(JoinTripAppLinkHandlerActivity instance) {
        // The first call builds the chain lazily: presenter, use case, repository, and the service
        // from the Retrofit given by taxiApiRx1, plus the converter, schedulers and session.
        JoinTripAppLinkHandlerActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Each nested provider below adapts one AppComponent method and turns a null return into a
     * NullPointerException rather than passing it on.
     */
    private static class IoThreadProvider implements javax.inject.Provider<Scheduler> {

        IoThreadProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Scheduler get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.ioThread(), "Cannot return null from a non-@Nullable component method");
        }

        private final AppComponent appComponent;
    }

    private static class UiThreadProvider implements javax.inject.Provider<Scheduler> {

        UiThreadProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Scheduler get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.uiThread(), "Cannot return null from a non-@Nullable component method");
        }

        private final AppComponent appComponent;
    }

    private static class SessionProvider implements javax.inject.Provider<Session> {

        SessionProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Session get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method");
        }

        private final AppComponent appComponent;
    }

    /**
     * Supplies the Retrofit from taxiApiRx1, the only Retrofit from which this component's orders
     * service is built.
     */
    private static class TaxiApiRetrofitProvider implements javax.inject.Provider<Retrofit> {

        TaxiApiRetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.taxiApiRx1(), "Cannot return null from a non-@Nullable component method");
        }

        private final AppComponent appComponent;
    }

    private static class ResponseBodyConverterProvider implements javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> {

        ResponseBodyConverterProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Converter<ResponseBody, ApiErrorResponse> get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
        }

        private final AppComponent appComponent;
    }

    public static final class Builder {
        private OrderModule orderModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder orderModule(OrderModule orderModule) {
            // Null is rejected at the setter; leaving the module unset instead makes build create
            // a default one.
            this.orderModule = dagger.internal.Preconditions.checkNotNull(orderModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * A missing AppComponent makes checkBuilderRequirement throw IllegalStateException, since
         * AppComponent has no default, unlike OrderModule.
         */
        public JoinTripAppLinkComponent build() {
            if (orderModule == null) {
                this.orderModule = new OrderModule();
            }
            dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new TripLinkComponentImpl(orderModule, appComponent);
        }
    }
}
