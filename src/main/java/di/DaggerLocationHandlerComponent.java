/*
 * Builds the location presenter for LocationHandlerActivity by hand from LocationHandlerModule and
 * AppComponent. The taxi RxJava2 Retrofit feeds a map service, repository and reverse-geocoding
 * use case. The food Retrofit feeds a zone service, repository and delivery-zones use case. Both
 * use cases, plus the session, cart manager and schedulers, go into the presenter. It is built on
 * the first inject and kept in a field, so later injections from the same component share it.
 */
package di;

import app.location.LocationHandlerActivityMembersInjector;
import app.location.LocationPresenter;
import dagger.internal.Preconditions;
import geocoding.MapRepository;
import geocoding.ReverseGeocodingUseCase;
import sd.lemon.app.di.AppComponent;
import sd.lemon.deeplinks.locationhandler.LocationHandlerActivity;
import sd.lemon.food.domain.zones.GetDeliveryZonesUseCase;
import sd.lemon.food.domain.zones.ZoneRepository;

/**
 * Wires LocationHandlerActivity's presenter from LocationHandlerModule on top of AppComponent.
 * Each component builds one presenter, on the first injection.
 */
public final class DaggerLocationHandlerComponent {
    private final LocationHandlerModule module;

    private final AppComponent appComponent;

    private LocationPresenter presenter;

    private DaggerLocationHandlerComponent(LocationHandlerModule module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Lazy cache: presenter stays null until the first call; then every step below runs once and
     * the result is reused. Only the final presenter is null-checked; values from appComponent are
     * passed on as returned.
     */
    private LocationPresenter presenter() {
        if (presenter == null) {
            // The map and zone repositories each receive appComponent's error-body converter.
            MapRepository mapRepository = module.provideMapRepository(
                    module.provideMapRetrofitService(appComponent.taxiApiRx2()),
                    appComponent.responseBodyConverter());
            ReverseGeocodingUseCase reverseGeocodingUseCase = module.provideReverseGeocodingUseCase(mapRepository);
            ZoneRepository zoneRepository = module.provideZoneRepository(
                    module.provideZoneRetrofitService(appComponent.foodApiRetrofit()),
                    appComponent.responseBodyConverter());
            GetDeliveryZonesUseCase getDeliveryZonesUseCase = module.provideGetDeliveryZonesUseCase(zoneRepository);
            presenter = Preconditions.checkNotNull(module.provideLocationPresenter(reverseGeocodingUseCase,
                    getDeliveryZonesUseCase, appComponent.session(), appComponent.cartManager(),
                    appComponent.uiThreadRx2(), appComponent.ioThreadRx2()),
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return presenter;
    }

    public void inject(LocationHandlerActivity activity) {
        LocationHandlerActivityMembersInjector.injectPresenter(activity, presenter());
    }

    public static final class Builder {
        private LocationHandlerModule locationHandlerModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder locationHandlerModule(LocationHandlerModule locationHandlerModule) {
            this.locationHandlerModule = Preconditions.checkNotNull(locationHandlerModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerLocationHandlerComponent build() {
            // A default module is created when none was given. appComponent has no default, and
            // build throws IllegalStateException without it.
            if (locationHandlerModule == null) {
                this.locationHandlerModule = new LocationHandlerModule();
            }
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerLocationHandlerComponent(locationHandlerModule, appComponent);
        }
    }
}
