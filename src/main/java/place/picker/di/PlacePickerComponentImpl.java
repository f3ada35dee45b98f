/*
 * Wires the place picker screen. From an AppComponent it takes a Retrofit, an error-body
 * converter, a Session and two schedulers. Through the module it builds a map service, a
 * MapRepository, a reverse geocoding use case and finally a LocationPickerPresenter. initialize
 * assembles the graph once, leaf providers first, and wraps each module-built link in DoubleCheck
 * so that it is created at most once per component instance. inject then writes that single
 * presenter into a PlacePickerActivity, and the private constructor leaves the Builder, which
 * requires the AppComponent, as the only way to create the component.
 */
package place.picker.di;

import app.config2.Session;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import geocoding.MapRepository;
import geocoding.ReverseGeocodingUseCase;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import location.picker.LocationPickerPresenter;
import location.picker.PlacePickerActivityMembersInjector;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.AppComponent;
import sd.lemon.data.map.MapRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.place.picker.PlacePickerActivity;

public final class PlacePickerComponentImpl implements PlacePickerComponent {
    /**
     * Fields hold providers, not objects; nothing is built until presenter.get() runs during
     * inject.
     */
    private Provider<Retrofit> taxiRetrofit;

    private Provider<MapRetrofitService> mapRetrofitService;

    private Provider<Converter<ResponseBody, ApiErrorResponse>>
    responseBodyConverter;

    private Provider<MapRepository> mapDataSource;

    private Provider<ReverseGeocodingUseCase> mapInteractor;

    /**
     * The Session and both schedulers are not wrapped in DoubleCheck, so each get asks
     * AppComponent again.
     */
    private Provider<Session> session;

    private Provider<Scheduler> uiThreadScheduler;

    private Provider<Scheduler> ioThreadScheduler;

    private Provider<LocationPickerPresenter> presenter;

    private PlacePickerComponentImpl(PlacePickerModule placePickerModuleParam,
            AppComponent appComponentParam) {
        initialize(placePickerModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PlacePickerModule placePickerModuleParam,
            final AppComponent appComponentParam) {
        // Order matters: each provider must be assigned before it is passed to a later factory,
        // otherwise the factory would capture a null provider and fail on its first get.
        this.taxiRetrofit = new TaxiRetrofitProvider(appComponentParam);
        // DoubleCheck caches the first value returned, so the map service, repository, use case
        // and presenter are shared by every injection done through this component.
        this.mapRetrofitService =
                DoubleCheck.provider(
                        MapRetrofitServiceFactory.create(placePickerModuleParam, taxiRetrofit));
        this.responseBodyConverter =
                new ResponseConverterProvider(appComponentParam);
        this.mapDataSource =
                DoubleCheck.provider(MapDataSourceFactory.create(placePickerModuleParam,
                        mapRetrofitService, responseBodyConverter));
        this.mapInteractor =
                DoubleCheck.provider(MapInteractorFactory.create(placePickerModuleParam, mapDataSource));
        this.session = new SessionProvider(appComponentParam);
        this.uiThreadScheduler = new UiThreadSchedulerProvider(appComponentParam);
        this.ioThreadScheduler = new IoSchedulerProvider(appComponentParam);
        this.presenter =
                DoubleCheck.provider(PlacePickerPresenterFactory.create(placePickerModuleParam, mapInteractor,
                        session, uiThreadScheduler, ioThreadScheduler));
    }

    /**
     * Calling presenter.get() here triggers the whole chain on first use: taxi Retrofit, map
     * service, repository, use case, and then the presenter with the session and schedulers.
     */
    private PlacePickerActivity injectPlacePickerActivity(
            PlacePickerActivity instance) {
        PlacePickerActivityMembersInjector.injectPresenter(instance, presenter.get());
        return instance;
    }

    @Override
    public void inject(PlacePickerActivity placePickerActivity) {
        // Injecting two activities through the same component gives both the same presenter
        // instance, because the presenter provider is memoized.
        injectPlacePickerActivity(placePickerActivity);
    }

    /**
     * Adapts AppComponent.taxiApiRx2 to a Provider and turns a null result into a
     * NullPointerException.
     */
    private static class TaxiRetrofitProvider implements Provider<Retrofit> {
        private final AppComponent appComponent;

        TaxiRetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return Preconditions.checkNotNull(appComponent.taxiApiRx2(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Bridges AppComponent.responseBodyConverter; the converter is fetched on each get and is not
     * cached here.
     */
    private static class ResponseConverterProvider implements
            Provider<Converter<ResponseBody, ApiErrorResponse>> {
        private final AppComponent appComponent;

        ResponseConverterProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Converter<ResponseBody, ApiErrorResponse> get() {
            return Preconditions.checkNotNull(appComponent.responseBodyConverter(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class SessionProvider implements Provider<Session> {
        private final AppComponent appComponent;

        SessionProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Session get() {
            return Preconditions.checkNotNull(appComponent.session(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The UI and IO schedulers come from separate classes because both have the Scheduler type,
     * and the compiler could not catch the two being swapped.
     */
    private static class UiThreadSchedulerProvider implements Provider<Scheduler> {
        private final AppComponent appComponent;

        UiThreadSchedulerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Scheduler get() {
            return Preconditions.checkNotNull(appComponent.uiThreadRx2(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class IoSchedulerProvider implements Provider<Scheduler> {
        private final AppComponent appComponent;

        IoSchedulerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Scheduler get() {
            return Preconditions.checkNotNull(appComponent.ioThreadRx2(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        private PlacePickerModule placePickerModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public PlacePickerComponent build() {
            // The module may be left unset; in that case a default PlacePickerModule is created
            // with its no-argument constructor.
            if (placePickerModule == null) {
                this.placePickerModule = new PlacePickerModule();
            }
            // An unset AppComponent makes build throw an IllegalStateException that names
            // AppComponent.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new PlacePickerComponentImpl(placePickerModule, appComponent);
        }

        public Builder placePickerModule(PlacePickerModule placePickerModule) {
            // Passing null throws a NullPointerException at once rather than at build time.
            this.placePickerModule = Preconditions.checkNotNull(placePickerModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
