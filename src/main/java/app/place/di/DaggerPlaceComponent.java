/*
 * Wires the place feature's object graph and injects a PlaceActivity with a presenter and a
 * session. The Builder takes an optional PlaceModule and a required AppComponent. The constructor
 * then runs initialize, which chains providers from Retrofit through the place service, the
 * repository and six use cases up to the presenter. Providers wrapped by DoubleCheck create their
 * value once per component and then reuse it. The Retrofit and Session adapters ask the
 * AppComponent again on every call.
 */
package app.place.di;

import app.config2.Session;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import sd.lemon.app.di.AppComponent;
import sd.lemon.data.place.PlaceRetrofitService;
import sd.lemon.domain.place.AddPlaceToFavoriteUseCase;
import sd.lemon.domain.place.AddPlaceToRecentPlacesUseCase;
import sd.lemon.domain.place.FindPlacesUseCase;
import sd.lemon.domain.place.GetGooglePlaceDetailsUseCase;
import sd.lemon.domain.place.GetMyPlacesUseCase;
import sd.lemon.domain.place.PlaceRepository;
import sd.lemon.domain.place.RemovePlaceFromFavoriteUseCase;
import sd.lemon.place.PlaceActivity;
import app.places2.PlaceActivityInjector;
import app.places2.PlaceSearchPresenter;
import retrofit2.Retrofit;

public final class DaggerPlaceComponent implements PlaceComponent {

    /**
     * Kept so injectPlaceActivity can read the session directly; the other AppComponent lookups go
     * through the adapter providers.
     */
    private final AppComponent appComponent;

    private Provider<Retrofit> retrofitProvider;
    private Provider<PlaceRetrofitService> placeRetrofitServiceProvider;
    private Provider<PlaceRepository> placeRepositoryProvider;
    private Provider<FindPlacesUseCase> findPlacesUseCaseProvider;
    private Provider<GetMyPlacesUseCase> getMyPlacesUseCaseProvider;
    private Provider<AddPlaceToFavoriteUseCase> addPlaceToFavoriteUseCaseProvider;
    private Provider<RemovePlaceFromFavoriteUseCase> removePlaceFromFavoriteUseCaseProvider;
    private Provider<AddPlaceToRecentPlacesUseCase> addPlaceToRecentPlacesUseCaseProvider;
    private Provider<Session> sessionProvider;
    private Provider<GetGooglePlaceDetailsUseCase> getGooglePlaceDetailsUseCaseProvider;
    /**
     * Cached, so every activity injected by this component receives the same PlaceSearchPresenter
     * instance.
     */
    private Provider<PlaceSearchPresenter> placeUseCasesProvider;

    private DaggerPlaceComponent(
            PlaceModule module,
            AppComponent appComponent) {
        this.appComponent = appComponent;
        // initialize must finish before any inject call, because every provider field starts as
        // null.
        initialize(module, appComponent);
    }

    public static DaggerPlaceComponent.Builder builder() {
        return new DaggerPlaceComponent.Builder();
    }

    /**
     * Order matters here: each create call captures the current value of the provider fields it
     * receives, so a consumer wired before its dependency would hold null. For example,
     * placeRepositoryProvider must be assigned before the six use case lines that take it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(
            final PlaceModule module,
            final AppComponent appComponent) {
        // This adapter is not cached, but only the cached service provider reads it, so in
        // practice the AppComponent's Retrofit is fetched once per component.
        retrofitProvider = new RetrofitProvider(appComponent);
        placeRetrofitServiceProvider = DoubleCheck.provider(
                PlaceRetrofitServiceFactory.create(module, retrofitProvider));
        placeRepositoryProvider = DoubleCheck.provider(
                PlaceRepositoryFactory.create(module, placeRetrofitServiceProvider));
        findPlacesUseCaseProvider = DoubleCheck.provider(
                FindPlacesUseCaseFactory.create(module, placeRepositoryProvider));
        getMyPlacesUseCaseProvider = DoubleCheck.provider(
                GetMyPlacesUseCaseFactory.create(module, placeRepositoryProvider));
        addPlaceToFavoriteUseCaseProvider = DoubleCheck.provider(
                AddPlaceToFavoriteUseCaseFactory.create(module, placeRepositoryProvider));
        removePlaceFromFavoriteUseCaseProvider = DoubleCheck.provider(
                RemovePlaceFromFavoriteUseCaseFactory.create(module, placeRepositoryProvider));
        addPlaceToRecentPlacesUseCaseProvider = DoubleCheck.provider(
                AddPlaceToRecentPlacesUseCaseFactory.create(module, placeRepositoryProvider));
        // The session adapter stays uncached, yet the presenter that consumes it is cached, so the
        // presenter keeps the session it saw when it was first created.
        sessionProvider = new SessionProvider(appComponent);
        getGooglePlaceDetailsUseCaseProvider = DoubleCheck.provider(
                GetGooglePlaceDetailsUseCaseFactory.create(module, placeRepositoryProvider));
        placeUseCasesProvider = DoubleCheck.provider(
                PlaceUseCasesFactory.create(module,
                        findPlacesUseCaseProvider,
                        getMyPlacesUseCaseProvider,
                        addPlaceToFavoriteUseCaseProvider,
                        removePlaceFromFavoriteUseCaseProvider,
                        addPlaceToRecentPlacesUseCaseProvider,
                        sessionProvider,
                        getGooglePlaceDetailsUseCaseProvider));
    }

    @Override
    public PlaceActivity inject(PlaceActivity placeActivity) {
        return injectPlaceActivity(placeActivity);
    }

    /**
     * Calling get on placeUseCasesProvider builds the whole chain on the first injection: use
     * cases, then repository, then service, then Retrofit. Later injections get the same
     * presenter. The session is read from the AppComponent on every call, and a null session
     * throws NullPointerException.
     */
    private PlaceActivity injectPlaceActivity(PlaceActivity instance) {
        PlaceActivityInjector.injectPresenter(instance, placeUseCasesProvider.get());
        PlaceActivityInjector.injectSession(instance,
                Preconditions.checkNotNull(
                        appComponent.session(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Each build call creates a new component with its own caches, so two builds never share a
     * presenter or repository. The setters reject null at once.
     */
    public static final class Builder {
        private PlaceModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        public DaggerPlaceComponent.Builder module(PlaceModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerPlaceComponent.Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public PlaceComponent build() {
            // A missing module falls back to a default PlaceModule. A missing AppComponent has no
            // default, so checkBuilderRequirement throws IllegalStateException.
            if (this.module == null) {
                this.module = new PlaceModule();
            }
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerPlaceComponent(
                    module,
                    appComponent);
        }
    }

    /**
     * Adapts the AppComponent's taxiApiRx1 method to the Provider interface the service factory
     * expects; a null result throws NullPointerException.
     */
    private static class RetrofitProvider implements Provider<Retrofit> {
        private final AppComponent appComponent;

        RetrofitProvider(AppComponent appComponent) {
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
     * Provider view of AppComponent.session(), re-queried on each get; a null result throws
     * NullPointerException with the component-method message.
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
}
