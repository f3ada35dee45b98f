package places.di3;

import app.explore.ui.ActivityMembersInjector;
import app.explore.ui.NearbyPlacesPresenter;
import app.explore.ui.PlacesMapFragment;
import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.places.data.PlacesRetrofitService;
import app.place.remote.AmenityListUseCase;
import app.place.remote.AmenityPlacesUseCase;
import app.place.remote.DeleteCommentSource;
import app.place.remote.HideCommentSource;
import app.place.remote.NearbyPlacesUseCase;
import app.place.remote.PlaceRepository2;
import app.place.remote.RemoveCommentSource;
import app.place.remote.ReportCommentUseCase;
import c9.a_2;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import u7.b_2;

/**
 * Wires the places screen. Every provider is built once in the constructor, and each inject call
 * fills a PlacesMapFragment with a NearbyPlacesPresenter.
 */
public final class DaggerPlacesComponent implements PlacesComponent {
    private a_2<AmenityListUseCase> amenityListUseCaseProvider;
    private a_2<RemoveCommentSource> removeCommentSourceProvider;
    private a_2<ReportCommentUseCase> reportCommentUseCaseProvider;
    private a_2<HideCommentSource> hideCommentSourceProvider;
    private a_2<NearbyPlacesUseCase> nearbyPlacesUseCaseProvider;
    private a_2<NearbyPlacesPresenter> nearbyPlacesPresenterProvider;
    private a_2<PlaceRepository2> placesRepositoryProvider;
    private a_2<PlacesRetrofitService> placesRetrofitServiceProvider;
    private a_2<DeleteCommentSource> deleteCommentSourceProvider;
    private a_2<AmenityPlacesUseCase> amenityPlacesUseCaseProvider;
    private a_2<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider;
    private a_2<Retrofit> retrofitProvider;

    public static final class Builder {
        private AppComponent appComponent;
        private PlacesModule placesModule;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = b_2.b(appComponent);
            return this;
        }

        /**
         * placesModule falls back to a new PlacesModule when none was set. appComponent has no
         * such fallback and goes to b_2.a with AppComponent.class before construction.
         */
        public PlacesComponent build() {
            if (this.placesModule == null) {
                this.placesModule = new PlacesModule();
            }
            b_2.a(this.appComponent, AppComponent.class);
            return new DaggerPlacesComponent(this.placesModule, this.appComponent);
        }

        public Builder placesModule(PlacesModule placesModule) {
            this.placesModule = b_2.b(placesModule);
            return this;
        }
    }

    /**
     * Reads placesApiRetrofit() from the AppComponent on every get(), not a general Retrofit. The
     * message passed along states that this component method must not return null.
     */
    private static class RetrofitProvider implements a_2<Retrofit> {
        private final AppComponent appComponent;

        RetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return b_2.c(this.appComponent.placesApiRetrofit(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Reads responseBodyConverter() from the AppComponent on every get(). The repository factory
     * below receives this provider.
     */
    private static class ResponseBodyConverterProvider implements a_2<Converter<ResponseBody, ApiErrorResponse>> {
        private final AppComponent appComponent;

        ResponseBodyConverterProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Converter<ResponseBody, ApiErrorResponse> get() {
            return b_2.c(this.appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here. Each create call stores the provider it is given, so a provider must be
     * assigned before any factory that takes it. Moving a line above the field it reads would hand
     * that factory a null provider.
     */
    private void initialize(PlacesModule placesModule, AppComponent appComponent) {
        RetrofitProvider retrofitProvider = new RetrofitProvider(appComponent);
        this.retrofitProvider = retrofitProvider;
        this.placesRetrofitServiceProvider = u7.a_2.a(ProvidePlacesRetrofitServiceFactory.create(placesModule, retrofitProvider));
        ResponseBodyConverterProvider responseBodyConverterProvider = new ResponseBodyConverterProvider(appComponent);
        this.responseBodyConverterProvider = responseBodyConverterProvider;
        // This single repository provider is the source for all seven use cases and comment
        // sources below.
        a_2<PlaceRepository2> placesRepositoryProvider = u7.a_2.a(ProvidePlacesRepositoryFactory.create(placesModule, this.placesRetrofitServiceProvider, responseBodyConverterProvider));
        this.placesRepositoryProvider = placesRepositoryProvider;
        // The local and the field hold the same provider, so all seven factories below share one
        // repository provider.
        this.amenityPlacesUseCaseProvider = u7.a_2.a(ProvidePlacesCacheFactory.create(placesModule, placesRepositoryProvider));
        this.amenityListUseCaseProvider = u7.a_2.a(ProvidePlacesDetailsFactory.create(placesModule, this.placesRepositoryProvider));
        this.nearbyPlacesUseCaseProvider = u7.a_2.a(ProvidePlacesAutocompleteFactory.create(placesModule, this.placesRepositoryProvider));
        this.hideCommentSourceProvider = u7.a_2.a(ProvidePlacesSessionFactory.create(placesModule, this.placesRepositoryProvider));
        this.deleteCommentSourceProvider = u7.a_2.a(ProvidePlacesApiFactory.create(placesModule, this.placesRepositoryProvider));
        this.removeCommentSourceProvider = u7.a_2.a(ProvidePlacesSearchFactory.create(placesModule, this.placesRepositoryProvider));
        this.reportCommentUseCaseProvider = u7.a_2.a(ProvidePlacesConfigFactory.create(placesModule, this.placesRepositoryProvider));
        // The presenter factory takes its seven providers in a fixed order. Each has its own type,
        // so a swap would not compile.
        this.nearbyPlacesPresenterProvider = u7.a_2.a(ProvidePlacesInjectorFactory.create(placesModule, this.amenityPlacesUseCaseProvider, this.amenityListUseCaseProvider, this.nearbyPlacesUseCaseProvider, this.hideCommentSourceProvider, this.deleteCommentSourceProvider, this.removeCommentSourceProvider, this.reportCommentUseCaseProvider));
    }

    /**
     * A presenter is requested from the provider on each injection and then set on the fragment
     * through ActivityMembersInjector.injectField.
     */
    private PlacesMapFragment injectPlaces(PlacesMapFragment placesMapFragment) {
        ActivityMembersInjector.injectField(placesMapFragment, this.nearbyPlacesPresenterProvider.get());
        return placesMapFragment;
    }

    @Override
    public PlacesMapFragment inject(PlacesMapFragment placesMapFragment) {
        return injectPlaces(placesMapFragment);
    }

    /**
     * The constructor is private, so instances come only from Builder.build().
     */
    private DaggerPlacesComponent(PlacesModule placesModule, AppComponent appComponent) {
        initialize(placesModule, appComponent);
    }
}
