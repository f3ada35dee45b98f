/*
 * Builds the object graph for the pickup screen and injects its fragment. Builder collects a
 * PickupModule and an AppComponent, then the constructor runs initialize, which wires factory
 * providers into a chain from Retrofit instances through retrofit services, repositories and use
 * cases up to PickupPresenter. Module bindings are wrapped in DoubleCheck, so each is created once
 * per component on its first get(). Values taken from AppComponent go through small adapter
 * classes that call it again on every request. Nothing is built until inject pulls the presenter.
 */
package app.pickup.di;

import android.content.res.AssetManager;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.config2.Session;
import sd.lemon.app.di.AppComponent;
import sd.lemon.data.cartype.CarTypeRetrofitService;
import sd.lemon.data.driver.DriversRetrofitService;
import sd.lemon.data.map.MapRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.cartype.CarTypeRepository;
import sd.lemon.domain.cartype.GetCarTypesUseCase;
import sd.lemon.domain.driver.DriversRepository;
import sd.lemon.domain.driver.GetNearbyDriversUseCase;
import sd.lemon.taxi.pickup.PickupFragment;
import sd.lemon.taxi.pickup.PickupFragment_MembersInjector;
import sd.lemon.taxi.pickup.PickupPresenter;
import sd.lemon.taxi.pickup.PickupView;
import cartype.CarTypeCache;
import analytics.PreferencesManager;
import geocoding.MapRepository;
import geocoding.ReverseGeocodingUseCase;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerPickupComponent implements PickupComponent {
    /**
     * Provider fields are assigned once, in initialize, and not reassigned afterwards; each holds
     * either a DoubleCheck-cached module binding or an uncached AppComponent adapter.
     */
    private Provider<PickupView> pickupViewProvider;

    private Provider<Retrofit> taxiApiRx1RetrofitProvider;

    private Provider<DriversRetrofitService> driversRetrofitServiceProvider;

    private Provider<Converter<ResponseBody, ApiErrorResponse>> responseConverterProvider;

    private Provider<DriversRepository> driversRepositoryProvider;

    private Provider<GetNearbyDriversUseCase> getNearbyDriversUseCaseProvider;

    private Provider<Session> sessionProvider;

    private Provider<AssetManager> assetManagerProvider;

    private Provider<Retrofit> taxiApiRx2RetrofitProvider;

    private Provider<CarTypeRetrofitService> carTypeRetrofitServiceProvider;

    private Provider<CarTypeRepository> carTypeRepositoryProvider;

    private Provider<GetCarTypesUseCase> getCarTypesUseCaseProvider;

    private Provider<PreferencesManager> preferenceUtilProvider;

    private Provider<CarTypeCache> preferenceStoreProvider;

    private Provider<MapRetrofitService> mapRetrofitServiceProvider;

    private Provider<MapRepository> mapRepositoryProvider;

    private Provider<ReverseGeocodingUseCase> mapInteractorProvider;

    private Provider<PickupPresenter> pickupPresenterProvider;

    /**
     * Kept beyond initialize because injectPickupFragment reads session() from it directly on
     * every inject call.
     */
    private final AppComponent appComponent;

    /**
     * Private, so instances come only from Builder.build(), which has already rejected a missing
     * module or AppComponent.
     */
    private DaggerPickupComponent(PickupModule pickupModuleParam, AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
        initialize(pickupModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Providers are created in dependency order: each create call captures the current field
     * values, so moving a line above the one that assigns a provider it uses would pass null into
     * that factory and fail only later, at get().
     */
    private void initialize(final PickupModule pickupModuleParam, final AppComponent appComponentParam) {
        // The view binding resolves to the fragment held by the module, and DoubleCheck keeps that
        // first result.
        this.pickupViewProvider = DoubleCheck.provider(PickupViewFactory.create(pickupModuleParam));
        // The drivers service is built on the taxiApiRx1 Retrofit, while the car type and map
        // services below use taxiApiRx2.
        this.taxiApiRx1RetrofitProvider = new TaxiApiRx1RetrofitProvider(appComponentParam);
        this.driversRetrofitServiceProvider = DoubleCheck.provider(
                DriversRetrofitServiceFactory.create(pickupModuleParam, taxiApiRx1RetrofitProvider));
        // One converter provider is shared by the drivers, car type and map repository factories;
        // it is not cached, so each repository creation reads it again from AppComponent.
        this.responseConverterProvider = new ResponseConverterProvider(appComponentParam);
        this.driversRepositoryProvider = DoubleCheck.provider(
                DriversRepositoryFactory.create(pickupModuleParam, driversRetrofitServiceProvider, responseConverterProvider));
        this.getNearbyDriversUseCaseProvider = DoubleCheck.provider(
                GetNearbyDriversUseCaseFactory.create(pickupModuleParam, driversRepositoryProvider));
        // Session, AssetManager and the Rx2 Retrofit come straight from AppComponent without
        // DoubleCheck, so how often they are the same object depends on what AppComponent returns.
        this.sessionProvider = new SessionProvider(appComponentParam);
        this.assetManagerProvider = new AssetManagerProvider(appComponentParam);
        this.taxiApiRx2RetrofitProvider = new TaxiApiRx2RetrofitProvider(appComponentParam);
        this.carTypeRetrofitServiceProvider = DoubleCheck.provider(
                CarTypeRetrofitServiceFactory.create(pickupModuleParam, taxiApiRx2RetrofitProvider));
        this.carTypeRepositoryProvider = DoubleCheck.provider(
                CarTypeRepositoryFactory.create(pickupModuleParam, carTypeRetrofitServiceProvider, responseConverterProvider));
        this.getCarTypesUseCaseProvider = DoubleCheck.provider(
                GetCarTypesUseCaseFactory.create(pickupModuleParam, carTypeRepositoryProvider));
        this.preferenceUtilProvider = new PreferenceUtilProvider(appComponentParam);
        // Yields a CarTypeCache built around the PreferencesManager from AppComponent, created
        // once per component.
        this.preferenceStoreProvider = DoubleCheck.provider(
                PreferenceStoreFactory.create(pickupModuleParam, preferenceUtilProvider));
        this.mapRetrofitServiceProvider = DoubleCheck.provider(
                MapRetrofitServiceFactory.create(pickupModuleParam, taxiApiRx2RetrofitProvider));
        this.mapRepositoryProvider = DoubleCheck.provider(
                MapRepositoryFactory.create(pickupModuleParam, mapRetrofitServiceProvider, responseConverterProvider));
        this.mapInteractorProvider = DoubleCheck.provider(
                MapInteractorFactory.create(pickupModuleParam, mapRepositoryProvider));
        // The presenter sits at the top of the chain: its first get() triggers creation of every
        // cached dependency below it, and later calls return that same presenter.
        this.pickupPresenterProvider = DoubleCheck.provider(
                PickupPresenterFactory.create(pickupModuleParam,
                        pickupViewProvider,
                        getNearbyDriversUseCaseProvider,
                        sessionProvider,
                        assetManagerProvider,
                        getCarTypesUseCaseProvider,
                        preferenceStoreProvider,
                        mapInteractorProvider));
    }

    /**
     * The presenter comes from a DoubleCheck provider, so injecting a second fragment into the
     * same component gives it the same presenter, whose view is the fragment the module was built
     * with, not necessarily the one passed here.
     */
    private PickupFragment injectPickupFragment(PickupFragment instance) {
        PickupFragment_MembersInjector.injectPresenter(instance, pickupPresenterProvider.get());
        // Settings are read from appComponent.session() on each call rather than through
        // sessionProvider; a null session throws NullPointerException here after the presenter has
        // already been set.
        PickupFragment_MembersInjector.injectSettings(instance,
                Preconditions.checkNotNull(
                        appComponent.session(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    @Override
    public PickupFragment inject(PickupFragment fragment) {
        return injectPickupFragment(fragment);
    }

    /**
     * Both setters reject null at once with checkNotNull, and build() rejects any dependency that
     * was never set.
     */
    public static final class Builder {
        private PickupModule pickupModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder pickupModule(PickupModule pickupModule) {
            this.pickupModule = Preconditions.checkNotNull(pickupModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public PickupComponent build() {
            // checkBuilderRequirement throws IllegalStateException naming the class if its setter
            // was never called.
            Preconditions.checkBuilderRequirement(pickupModule, PickupModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerPickupComponent(pickupModule, appComponent);
        }
    }

    /**
     * Adapts AppComponent.assetManager() to a Provider; every get() calls through again with no
     * caching and fails with NullPointerException on a null result.
     */
    private static class AssetManagerProvider implements Provider<AssetManager> {
        private final AppComponent appComponent;

        AssetManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AssetManager get() {
            return Preconditions.checkNotNull(
                    appComponent.assetManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern for the PreferencesManager from preferenceUtil(), which PreferenceStoreFactory
     * wraps in a CarTypeCache.
     */
    private static class PreferenceUtilProvider implements Provider<PreferencesManager> {
        private final AppComponent appComponent;

        PreferenceUtilProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PreferencesManager get() {
            return Preconditions.checkNotNull(
                    appComponent.preferenceUtil(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Feeds the ResponseBody-to-ApiErrorResponse converter into all three repository factories.
     */
    private static class ResponseConverterProvider implements Provider<Converter<ResponseBody, ApiErrorResponse>> {
        private final AppComponent appComponent;

        ResponseConverterProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Converter<ResponseBody, ApiErrorResponse> get() {
            return Preconditions.checkNotNull(
                    appComponent.responseBodyConverter(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Backs sessionProvider for the presenter only; fragment injection reads the session
     * separately.
     */
    private static class SessionProvider implements Provider<Session> {
        private final AppComponent appComponent;

        SessionProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Session get() {
            return Preconditions.checkNotNull(
                    appComponent.session(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Source of the Retrofit behind DriversRetrofitService only.
     */
    private static class TaxiApiRx1RetrofitProvider implements Provider<Retrofit> {
        private final AppComponent appComponent;

        TaxiApiRx1RetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return Preconditions.checkNotNull(
                    appComponent.taxiApiRx1(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Source of the Retrofit behind both CarTypeRetrofitService and MapRetrofitService.
     */
    private static class TaxiApiRx2RetrofitProvider implements Provider<Retrofit> {
        private final AppComponent appComponent;

        TaxiApiRx2RetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return Preconditions.checkNotNull(
                    appComponent.taxiApiRx2(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
