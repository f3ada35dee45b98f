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

/**
 * Builds the join-trip app-link graph. Schedulers, session, Retrofit and the error converter come
 * from AppComponent. Service, repository, use case and presenter come from OrderModule.
 */
public final class TripLinkComponentImpl implements JoinTripAppLinkComponent {
    private c9.a_2<Scheduler> ioThreadProvider;

    private c9.a_2<Scheduler> uiThreadProvider;

    private c9.a_2<Session> sessionProvider;

    private c9.a_2<Retrofit> taxiApiProvider;

    private c9.a_2<OrdersRetrofitService> ordersServiceProvider;

    private c9.a_2<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

    private c9.a_2<OrdersRepository> ordersRepositoryProvider;

    private c9.a_2<GetOrderByIdUseCase> useCaseProvider;

    private c9.a_2<EventBookingPresenter> presenterProvider;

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
        // taxiApiRx1() is the Retrofit source here, whereas the inbox graph uses inboxApi().
        this.taxiApiProvider = new TaxiApiRetrofitProvider(appComponent);
        this.ordersServiceProvider = u7.a_2.a(OrdersRetrofitServiceFactory.create(orderModule, taxiApiProvider));
        this.converterProvider = new ResponseBodyConverterProvider(appComponent);
        this.ordersRepositoryProvider = u7.a_2.a(OrdersRepositoryFactory.create(orderModule, ordersServiceProvider, converterProvider));
        this.useCaseProvider = u7.a_2.a(GetOrderByIdUseCaseFactory.create(orderModule, ordersRepositoryProvider));
        // ioThreadProvider and uiThreadProvider have the same type. Swapping them still compiles,
        // but the presenter would get the schedulers reversed.
        this.presenterProvider = u7.a_2.a(JoinTripPresenterFactory.create(orderModule, ioThreadProvider, uiThreadProvider, sessionProvider, useCaseProvider));
    }

    @Override
    public void inject(JoinTripAppLinkHandlerActivity activity) {
        injectActivity(activity);
    }

    private JoinTripAppLinkHandlerActivity injectActivity(JoinTripAppLinkHandlerActivity instance) {
        // A presenter is requested from the provider on every injection.
        JoinTripAppLinkHandlerActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Like the other AppComponent-backed providers below, this only holds a reference. The
     * accessor is called at get() time, not when the component is built.
     */
    private static class IoThreadProvider implements c9.a_2<Scheduler> {

        IoThreadProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Scheduler get() {
            return u7.b_2.c(appComponent.ioThread(), "Cannot return null from a non-@Nullable component method");
        }

        private final AppComponent appComponent;
    }

    private static class UiThreadProvider implements c9.a_2<Scheduler> {

        UiThreadProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Scheduler get() {
            return u7.b_2.c(appComponent.uiThread(), "Cannot return null from a non-@Nullable component method");
        }

        private final AppComponent appComponent;
    }

    private static class SessionProvider implements c9.a_2<Session> {

        SessionProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Session get() {
            return u7.b_2.c(appComponent.session(), "Cannot return null from a non-@Nullable component method");
        }

        private final AppComponent appComponent;
    }

    private static class TaxiApiRetrofitProvider implements c9.a_2<Retrofit> {

        TaxiApiRetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return u7.b_2.c(appComponent.taxiApiRx1(), "Cannot return null from a non-@Nullable component method");
        }

        private final AppComponent appComponent;
    }

    private static class ResponseBodyConverterProvider implements c9.a_2<Converter<ResponseBody, ApiErrorResponse>> {

        ResponseBodyConverterProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Converter<ResponseBody, ApiErrorResponse> get() {
            return u7.b_2.c(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
        }

        private final AppComponent appComponent;
    }

    public static final class Builder {
        private OrderModule orderModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder orderModule(OrderModule orderModule) {
            this.orderModule = u7.b_2.b(orderModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = u7.b_2.b(appComponent);
            return this;
        }

        /**
         * orderModule defaults to a new instance when unset. appComponent has no default.
         */
        public JoinTripAppLinkComponent build() {
            if (orderModule == null) {
                this.orderModule = new OrderModule();
            }
            u7.b_2.a(appComponent, AppComponent.class);
            return new TripLinkComponentImpl(orderModule, appComponent);
        }
    }
}
