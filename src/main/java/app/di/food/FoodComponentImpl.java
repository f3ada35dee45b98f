package app.di.food;

import io.reactivex.Scheduler;

import app.config2.Session;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import map.MapRepository;
import map.ReverseGeocodingUseCase;
import sd.lemon.app.di.AppComponent;
import sd.lemon.data.map.MapRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.zone.ZoneRetrofitService;
import sd.lemon.food.domain.zones.GetDeliveryZonesUseCase;
import sd.lemon.food.domain.zones.ZoneRepository;
import sd.lemon.food.main.DeliveryLocationPresenter;
import sd.lemon.food.main.FoodMainActivity;
import sd.lemon.food.main.FoodMainActivityInjector;

import cart.CartManager;

/**
 * Builds the food main-screen graph. Reverse geocoding, delivery zones, two schedulers, session
 * and cart all feed one DeliveryLocationPresenter.
 */
public final class FoodComponentImpl implements FoodMainComponent {
    private c9.a_2<Retrofit> mapRetrofitProvider;

    private c9.a_2<MapRetrofitService> mapRetrofitServiceProvider;

    private c9.a_2<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

    private c9.a_2<MapRepository> mapRepositoryProvider;

    private c9.a_2<ReverseGeocodingUseCase> mapInteractorProvider;

    private c9.a_2<Retrofit> taxiRetrofitProvider;

    private c9.a_2<ZoneRetrofitService> zoneRetrofitServiceProvider;

    private c9.a_2<ZoneRepository> zoneRepositoryProvider;

    private c9.a_2<GetDeliveryZonesUseCase> deliveryZonesProvider;

    private c9.a_2<Scheduler> uiThreadProvider;

    private c9.a_2<Scheduler> ioThreadProvider;

    private c9.a_2<Session> sessionProvider;

    private c9.a_2<CartManager> cartManagerProvider;

    private c9.a_2<DeliveryLocationPresenter> foodMainPresenterProvider;

    private final AppComponent appComponent;

    private FoodComponentImpl(FoodModule foodModuleParam, AppComponent appComponent) {
        this.appComponent = appComponent;
        initialize(foodModuleParam, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final FoodModule foodModuleParam, final AppComponent appComponent) {
        // mapRetrofitProvider is a TaxiRetrofitProvider, so the map service is built on
        // appComponent.taxiApiRx2().
        this.mapRetrofitProvider = new TaxiRetrofitProvider(appComponent);
        this.mapRetrofitServiceProvider =
                u7.a_2.a(
                        MapRetrofitServiceFactory.create(foodModuleParam, mapRetrofitProvider));
        // One converter provider is shared by the map and zone repositories.
        this.converterProvider = new ConverterProvider(appComponent);
        this.mapRepositoryProvider =
                u7.a_2.a(
                        MapRepositoryFactory.create(
                                foodModuleParam, mapRetrofitServiceProvider, converterProvider));
        this.mapInteractorProvider =
                u7.a_2.a(
                        MapInteractorFactory.create(foodModuleParam, mapRepositoryProvider));
        // taxiRetrofitProvider is a FoodRetrofitProvider, so the zone service is built on
        // appComponent.foodApiRetrofit(), not on the Retrofit used for maps.
        this.taxiRetrofitProvider = new FoodRetrofitProvider(appComponent);
        this.zoneRetrofitServiceProvider =
                u7.a_2.a(
                        ZoneRetrofitServiceFactory.create(foodModuleParam, taxiRetrofitProvider));
        this.zoneRepositoryProvider =
                u7.a_2.a(
                        ZoneRepositoryFactory.create(
                                foodModuleParam, zoneRetrofitServiceProvider, converterProvider));
        this.deliveryZonesProvider =
                u7.a_2.a(
                        DeliveryZonesUseCaseFactory.create(foodModuleParam, zoneRepositoryProvider));
        // These two providers have the same Scheduler type. The presenter factory tells them apart
        // only by position: ui before io.
        this.uiThreadProvider = new UiThreadProvider(appComponent);
        this.ioThreadProvider = new IoThreadProvider(appComponent);
        this.sessionProvider = new SessionProvider(appComponent);
        this.cartManagerProvider = new CartManagerProvider(appComponent);
        // Must come last, since it consumes six providers assigned above.
        this.foodMainPresenterProvider =
                u7.a_2.a(
                        FoodMainPresenterFactory.create(
                                foodModuleParam,
                                mapInteractorProvider,
                                deliveryZonesProvider,
                                uiThreadProvider,
                                ioThreadProvider,
                                sessionProvider,
                                cartManagerProvider));
    }

    private FoodMainActivity injectMembers(FoodMainActivity instance) {
        FoodMainActivityInjector.injectPresenter(instance, foodMainPresenterProvider.get());
        // The session is read from appComponent on each injection, not through sessionProvider.
        FoodMainActivityInjector.injectSessionManager(
                instance, u7.b_2.c(appComponent.session(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    @java.lang.Override
    public FoodMainActivity injectFoodMainActivity(FoodMainActivity mainActivity) {
        return injectMembers(mainActivity);
    }

    public static final class Builder {
        private FoodModule foodModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = u7.b_2.b(appComponent);
            return this;
        }

        public FoodMainComponent build() {
            // The module is optional and defaults to a new FoodModule. appComponent has no
            // default.
            if (foodModule == null) {
                this.foodModule = new FoodModule();
            }
            u7.b_2.a(appComponent, AppComponent.class);
            return new FoodComponentImpl(foodModule, appComponent);
        }

        public Builder foodModule(FoodModule foodModule) {
            this.foodModule = u7.b_2.b(foodModule);
            return this;
        }
    }

    /**
     * Returns appComponent.taxiApiRx2() on every call. It backs mapRetrofitProvider.
     */
    private static class TaxiRetrofitProvider implements c9.a_2<Retrofit> {
        private final AppComponent appComponent;

        TaxiRetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return u7.b_2.c(appComponent.taxiApiRx2(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ConverterProvider
            implements c9.a_2<Converter<ResponseBody, ApiErrorResponse>> {
        private final AppComponent appComponent;

        ConverterProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Converter<ResponseBody, ApiErrorResponse> get() {
            return u7.b_2.c(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns appComponent.foodApiRetrofit() on every call. It backs taxiRetrofitProvider.
     */
    private static class FoodRetrofitProvider implements c9.a_2<Retrofit> {
        private final AppComponent appComponent;

        FoodRetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return u7.b_2.c(appComponent.foodApiRetrofit(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class UiThreadProvider implements c9.a_2<Scheduler> {
        private final AppComponent appComponent;

        UiThreadProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Scheduler get() {
            return u7.b_2.c(appComponent.uiThreadRx2(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class IoThreadProvider implements c9.a_2<Scheduler> {
        private final AppComponent appComponent;

        IoThreadProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Scheduler get() {
            return u7.b_2.c(appComponent.ioThreadRx2(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class SessionProvider implements c9.a_2<Session> {
        private final AppComponent appComponent;

        SessionProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Session get() {
            return u7.b_2.c(appComponent.session(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class CartManagerProvider implements c9.a_2<CartManager> {
        private final AppComponent appComponent;

        CartManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CartManager get() {
            return u7.b_2.c(appComponent.cartManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
