/*
 * Creates a LocationPickerPresenter by asking the module's provideReverseGeocodingPresenter to
 * build one from a reverse geocoding use case, a Session, a UI Scheduler and an IO Scheduler. get
 * resolves all four providers in argument order and passes the values to the static
 * providePresenter, which rejects a null presenter with a NullPointerException.
 */
package place.picker.di;

import app.config2.Session;

import dagger.internal.Preconditions;

import geocoding.ReverseGeocodingUseCase;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import location.picker.LocationPickerPresenter;

public final class PlacePickerPresenterFactory implements Provider<LocationPickerPresenter> {
    private final PlacePickerModule module;

    private final Provider<ReverseGeocodingUseCase> mapInteractorProvider;

    private final Provider<Session> sessionProvider;

    /**
     * Two providers share the Scheduler type, so only their positions in the constructor decide
     * which one serves as the UI scheduler and which as the IO scheduler.
     */
    private final Provider<Scheduler> uiThreadSchedulerProvider;

    private final Provider<Scheduler> ioThreadSchedulerProvider;

    public PlacePickerPresenterFactory(PlacePickerModule module,
            Provider<ReverseGeocodingUseCase> mapInteractorProvider,
            Provider<Session> sessionProvider, Provider<Scheduler> uiThreadSchedulerProvider,
            Provider<Scheduler> ioThreadSchedulerProvider) {
        this.module = module;
        this.mapInteractorProvider = mapInteractorProvider;
        this.sessionProvider = sessionProvider;
        this.uiThreadSchedulerProvider = uiThreadSchedulerProvider;
        this.ioThreadSchedulerProvider = ioThreadSchedulerProvider;
    }

    public static PlacePickerPresenterFactory create(PlacePickerModule module,
            Provider<ReverseGeocodingUseCase> mapInteractorProvider,
            Provider<Session> sessionProvider, Provider<Scheduler> uiThreadSchedulerProvider,
            Provider<Scheduler> ioThreadSchedulerProvider) {
        return new PlacePickerPresenterFactory(module, mapInteractorProvider, sessionProvider,
                uiThreadSchedulerProvider, ioThreadSchedulerProvider);
    }

    public static LocationPickerPresenter providePresenter(PlacePickerModule module,
            ReverseGeocodingUseCase mapInteractor, Session session, Scheduler uiThreadScheduler,
            Scheduler ioThreadScheduler) {
        return Preconditions.checkNotNull(module.provideReverseGeocodingPresenter(mapInteractor, session,
                uiThreadScheduler, ioThreadScheduler),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LocationPickerPresenter get() {
        // The four providers are read left to right on every call; in PlacePickerComponentImpl
        // this runs once, because the component wraps this factory in DoubleCheck.
        return providePresenter(module, mapInteractorProvider.get(), sessionProvider.get(),
                uiThreadSchedulerProvider.get(), ioThreadSchedulerProvider.get());
    }
}
