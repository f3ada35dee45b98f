/*
 * Builds the food delivery-location object graph and injects it into FoodMainActivity. initialize
 * wires two parallel chains that share one error-body converter: one Retrofit becomes a map
 * service, a MapRepository and a ReverseGeocodingUseCase; another becomes a zone service, a
 * ZoneRepository and a GetDeliveryZonesUseCase. Both use cases, two schedulers, the session and
 * the cart manager then feed the DeliveryLocationPresenter. Module-built steps are
 * DoubleCheck-cached per component, while values from the app component are fetched on every get.
 * Instances come only from Builder, which requires an app component.
 */
package app.di.food;

import io.reactivex.Scheduler;

import app.config2.Session;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import geocoding.MapRepository;
import geocoding.ReverseGeocodingUseCase;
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

public final class FoodComponentImpl implements FoodMainComponent {
    /**
     * Supplies the Retrofit for the map chain; it holds a TaxiRetrofitProvider, so it returns
     * appComponent.taxiApiRx2().
     */
    private javax.inject.Provider<Retrofit> mapRetrofitProvider;

    private javax.inject.Provider<MapRetrofitService> mapRetrofitServiceProvider;

    /**
     * One converter provider serves both the map and the zone repositories.
     */
    private javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

    private javax.inject.Provider<MapRepository> mapRepositoryProvider;

    /**
     * Reverse-geocoding use case built on the cached MapRepository.
     */
    private javax.inject.Provider<ReverseGeocodingUseCase> mapInteractorProvider;

    /**
     * It holds a FoodRetrofitProvider, so the zone chain uses appComponent.foodApiRetrofit().
     */
    private javax.inject.Provider<Retrofit> taxiRetrofitProvider;

    private javax.inject.Provider<ZoneRetrofitService> zoneRetrofitServiceProvider;

    private javax.inject.Provider<ZoneRepository> zoneRepositoryProvider;

    /**
     * Cached delivery-zones use case, built on the cached ZoneRepository.
     */
    private javax.inject.Provider<GetDeliveryZonesUseCase> deliveryZonesProvider;

    /**
     * Two providers of the same Scheduler type; only their position in the
     * FoodMainPresenterFactory call tells them apart.
     */
    private javax.inject.Provider<Scheduler> uiThreadProvider;

    private javax.inject.Provider<Scheduler> ioThreadProvider;

    private javax.inject.Provider<Session> sessionProvider;

    private javax.inject.Provider<CartManager> cartManagerProvider;

    private javax.inject.Provider<DeliveryLocationPresenter> foodMainPresenterProvider;

    /**
     * Kept after construction because injectMembers reads the session from it directly.
     */
    private final AppComponent appComponent;

    private FoodComponentImpl(FoodModule foodModuleParam, AppComponent appComponent) {
        this.appComponent = appComponent;
        initialize(foodModuleParam, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assignments must follow dependency order: each factory captures the provider fields at
     * creation time, so using a field before it is assigned would store null and fail only when
     * get is first called.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final FoodModule foodModuleParam, final AppComponent appComponent) {
        this.mapRetrofitProvider = new TaxiRetrofitProvider(appComponent);
        this.mapRetrofitServiceProvider =
                dagger.internal.DoubleCheck.provider(
                        MapRetrofitServiceFactory.create(foodModuleParam, mapRetrofitProvider));
        this.converterProvider = new ConverterProvider(appComponent);
        this.mapRepositoryProvider =
                dagger.internal.DoubleCheck.provider(
                        MapRepositoryFactory.create(
                                foodModuleParam, mapRetrofitServiceProvider, converterProvider));
        this.mapInteractorProvider =
                dagger.internal.DoubleCheck.provider(
                        MapInteractorFactory.create(foodModuleParam, mapRepositoryProvider));
        this.taxiRetrofitProvider = new FoodRetrofitProvider(appComponent);
        this.zoneRetrofitServiceProvider =
                dagger.internal.DoubleCheck.provider(
                        ZoneRetrofitServiceFactory.create(foodModuleParam, taxiRetrofitProvider));
        this.zoneRepositoryProvider =
                dagger.internal.DoubleCheck.provider(
                        ZoneRepositoryFactory.create(
                                foodModuleParam, zoneRetrofitServiceProvider, converterProvider));
        this.deliveryZonesProvider =
                dagger.internal.DoubleCheck.provider(
                        DeliveryZonesUseCaseFactory.create(foodModuleParam, zoneRepositoryProvider));
        this.uiThreadProvider = new UiThreadProvider(appComponent);
        this.ioThreadProvider = new IoThreadProvider(appComponent);
        this.sessionProvider = new SessionProvider(appComponent);
        this.cartManagerProvider = new CartManagerProvider(appComponent);
        // Cached by DoubleCheck, so every activity injected by this component gets the same
        // presenter, and the whole chain behind it is built on the first injection.
        this.foodMainPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        FoodMainPresenterFactory.create(
                                foodModuleParam,
                                mapInteractorProvider,
                                deliveryZonesProvider,
                                uiThreadProvider,
                                ioThreadProvider,
                                sessionProvider,
                                cartManagerProvider));
    }

    /**
     * Sets the presenter, then the session manager read from appComponent.session() at this moment
     * rather than through sessionProvider; a null session throws NullPointerException.
     */
    private FoodMainActivity injectMembers(FoodMainActivity instance) {
        FoodMainActivityInjector.injectPresenter(instance, foodMainPresenterProvider.get());
        FoodMainActivityInjector.injectSessionManager(
                instance, dagger.internal.Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Returns the same activity it was given, after injection, so callers can chain on it.
     */
    @java.lang.Override
    public FoodMainActivity injectFoodMainActivity(FoodMainActivity mainActivity) {
        return injectMembers(mainActivity);
    }

    public static final class Builder {
        private FoodModule foodModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Null is rejected here, not deferred to build.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * A missing FoodModule falls back to a default instance, but a missing app component makes
         * checkBuilderRequirement throw IllegalStateException.
         */
        public FoodMainComponent build() {
            if (foodModule == null) {
                this.foodModule = new FoodModule();
            }
            dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new FoodComponentImpl(foodModule, appComponent);
        }

        public Builder foodModule(FoodModule foodModule) {
            this.foodModule = dagger.internal.Preconditions.checkNotNull(foodModule);
            return this;
        }
    }

    /**
     * Each get re-queries the app component and turns a null into a NullPointerException; no value
     * is cached at this level.
     */
    private static class TaxiRetrofitProvider implements javax.inject.Provider<Retrofit> {
        private final AppComponent appComponent;

        TaxiRetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.taxiApiRx2(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Shared by both repositories; returns the app component's ApiErrorResponse converter on each
     * get.
     */
    private static class ConverterProvider
            implements javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> {
        private final AppComponent appComponent;

        ConverterProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Converter<ResponseBody, ApiErrorResponse> get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies appComponent.foodApiRetrofit(), which initialize assigns to taxiRetrofitProvider
     * and so to the zone service.
     */
    private static class FoodRetrofitProvider implements javax.inject.Provider<Retrofit> {
        private final AppComponent appComponent;

        FoodRetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.foodApiRetrofit(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * UI scheduler from appComponent.uiThreadRx2(), passed to the presenter before the IO
     * scheduler.
     */
    private static class UiThreadProvider implements javax.inject.Provider<Scheduler> {
        private final AppComponent appComponent;

        UiThreadProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Scheduler get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.uiThreadRx2(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * IO scheduler from appComponent.ioThreadRx2().
     */
    private static class IoThreadProvider implements javax.inject.Provider<Scheduler> {
        private final AppComponent appComponent;

        IoThreadProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Scheduler get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.ioThreadRx2(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Used only inside the presenter chain; injectMembers bypasses it.
     */
    private static class SessionProvider implements javax.inject.Provider<Session> {
        private final AppComponent appComponent;

        SessionProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Session get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Cart manager taken from the app component on each get, so the presenter receives whatever
     * instance the app component returns at that time.
     */
    private static class CartManagerProvider implements javax.inject.Provider<CartManager> {
        private final AppComponent appComponent;

        CartManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CartManager get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.cartManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
