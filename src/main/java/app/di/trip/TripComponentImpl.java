/*
 * Wires the trips screen. Providers turn the bus Retrofit instance from the AppComponent into a
 * trip service, a repository and a get-trips use case, then combine that with UI and IO schedulers
 * and the Session into a TripSchedulePresenter. inject sets both the presenter and a Session on a
 * TripsFragment. The Builder requires an AppComponent and supplies a default TripModule, and the
 * constructor builds the provider chain once.
 */
package app.di.trip;

import app.config2.Session;

import sd.lemon.app.di.AppComponent;
import sd.lemon.bus.data.trip.TripRetrofitService;
import sd.lemon.bus.domain.trip.GetTripsUseCase;
import sd.lemon.bus.domain.trip.TripRepository;
import sd.lemon.domain.ApiErrorResponse;

import app.trips.TripSchedulePresenter;
import app.trips.TripsFragment;
import trips.TripsFragmentMembersInjector;

import javax.inject.Provider;

import io.reactivex.Scheduler;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class TripComponentImpl implements TripFragmentComponent {

    private Provider<Retrofit> busRetrofit;
    private Provider<TripRetrofitService> tripRetrofitService;
    private Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverter;
    private Provider<TripRepository> tripRepository;
    private Provider<GetTripsUseCase> getTripsUseCase;
    private Provider<Scheduler> uiScheduler;
    private Provider<Scheduler> ioScheduler;
    private Provider<Session> session;
    private Provider<TripSchedulePresenter> tripsPresenter;
    /**
     * Kept alongside the providers because the injection step reads the Session from it directly.
     */
    private final AppComponent appComponent;

    private TripComponentImpl(TripModule tripModule, AppComponent appComponent) {
        this.appComponent = appComponent;
        initialize(tripModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fields are assigned in dependency order, since each create call captures the current
     * provider field. Moving a line above the provider it reads would leave a null inside the
     * factory. The service, repository, use case and presenter are wrapped in DoubleCheck, so each
     * is built once per component. The converter, the schedulers and the session pass through
     * uncached from the AppComponent.
     */
    private void initialize(final TripModule tripModule, final AppComponent appComponent) {
        this.busRetrofit = new BusRetrofitProvider(appComponent);
        this.tripRetrofitService = DoubleCheck.provider(TripRetrofitServiceFactory.create(tripModule, this.busRetrofit));
        this.responseBodyConverter = new ConverterProvider(appComponent);
        this.tripRepository = DoubleCheck.provider(TripRepositoryFactory.create(tripModule, this.tripRetrofitService, this.responseBodyConverter));
        this.getTripsUseCase = DoubleCheck.provider(GetTripsUseCaseFactory.create(tripModule, this.tripRepository));
        this.uiScheduler = new UiSchedulerProvider(appComponent);
        this.ioScheduler = new IoSchedulerProvider(appComponent);
        this.session = new SessionProvider(appComponent);
        // Only the first get builds the presenter, so the schedulers and the session are each read
        // from the AppComponent once, at that moment.
        this.tripsPresenter = DoubleCheck.provider(TripsPresenterFactory.create(tripModule, this.getTripsUseCase, this.uiScheduler, this.ioScheduler, this.session));
    }

    /**
     * Sets the cached presenter, then a Session taken straight from the AppComponent. That Session
     * is read on every injection, not through the session provider, which the presenter used only
     * at its first build. A null Session throws NullPointerException.
     */
    private TripsFragment injectTripsActivity(TripsFragment instance) {
        TripsFragmentMembersInjector.injectPresenter(instance, this.tripsPresenter.get());
        TripsFragmentMembersInjector.injectSession(instance, Preconditions.checkNotNull(this.appComponent.session(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Returns the same fragment it was given, after injection.
     */
    @Override
    public TripsFragment inject(TripsFragment tripsFragment) {
        return injectTripsActivity(tripsFragment);
    }

    public static final class Builder {
        private TripModule module;
        private AppComponent appComponent;

        /**
         * Sets the module instance to be used in component
         *
         * @param tripModule the trip module
         * @return {@link TripComponentImpl.Builder} builder class of the component
         */
        public Builder tripModule(TripModule tripModule) {
            module = Preconditions.checkNotNull(tripModule);
            return this;
        }

        /**
         * Sets the app component instance to be used in component
         *
         * @param appComponent the app component
         * @return {@link Builder} builder class of the component
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        private Builder() {
        }

        /**
         * Generates the trip component instance with dependency check
         *
         * @return {@link TripFragmentComponent} trip component
         */
        public TripFragmentComponent build() {
            // A module set via tripModule is kept; otherwise a fresh TripModule is used, so
            // callers only need to supply appComponent.
            if (module == null) {
                module = new TripModule();
            }
            // Throws IllegalStateException when appComponent was never supplied, before any
            // component is made.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new TripComponentImpl(module, appComponent);
        }
    }

    /**
     * Class for getting Retrofit instance
     */
    private static class BusRetrofitProvider implements Provider<Retrofit> {

        private final AppComponent appComponent;

        BusRetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            // Asks the AppComponent anew on each call and throws NullPointerException if it
            // returns no bus Retrofit instance.
            return Preconditions.checkNotNull(appComponent.busApiRx2(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Class for response body converter
     */
    private static class ConverterProvider implements Provider<Converter<ResponseBody, ApiErrorResponse>> {

        private final AppComponent appComponent;

        ConverterProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Converter<ResponseBody, ApiErrorResponse> get() {
            // Not cached; the converter is only requested when the cached repository is first
            // built.
            return Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Class to get the instance of ui thread
     */
    private static class UiSchedulerProvider implements Provider<Scheduler> {

        private final AppComponent appComponent;

        UiSchedulerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Scheduler get() {
            // Returns whatever the AppComponent gives as the UI scheduler; a null result raises
            // NullPointerException.
            return Preconditions.checkNotNull(appComponent.uiThreadRx2(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Class to get the instance of io thread
     */
    private static class IoSchedulerProvider implements Provider<Scheduler> {

        private final AppComponent appComponent;

        IoSchedulerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Scheduler get() {
            // Same null check for the IO scheduler; being a separate provider, it reaches the
            // presenter in the IO position.
            return Preconditions.checkNotNull(appComponent.ioThreadRx2(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Class to get the {@link Session} instance
     */
    private static class SessionProvider implements Provider<Session> {

        private final AppComponent appComponent;

        SessionProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Session get() {
            // Feeds the presenter; the fragment's own Session is fetched separately in
            // injectTripsActivity.
            return Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
