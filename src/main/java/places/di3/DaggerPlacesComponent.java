/*
 * Wires the places object graph and injects it into a PlacesMapFragment. A Builder collects an
 * AppComponent, which must be set, and an optional PlacesModule. Building runs initialize once. It
 * chains providers from Retrofit and the error converter, both taken from AppComponent, through
 * PlacesRetrofitService and PlaceRepository2 to seven repository-backed objects, and finally to
 * NearbyPlacesPresenter. Every provider except the two AppComponent adapters is wrapped in
 * DoubleCheck, so each object is created at most once per component and shared downstream.
 */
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
import javax.inject.Provider;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class DaggerPlacesComponent implements PlacesComponent {
    private Provider<AmenityListUseCase> amenityListUseCaseProvider;
    private Provider<RemoveCommentSource> removeCommentSourceProvider;
    private Provider<ReportCommentUseCase> reportCommentUseCaseProvider;
    private Provider<HideCommentSource> hideCommentSourceProvider;
    private Provider<NearbyPlacesUseCase> nearbyPlacesUseCaseProvider;
    private Provider<NearbyPlacesPresenter> nearbyPlacesPresenterProvider;
    private Provider<PlaceRepository2> placesRepositoryProvider;
    private Provider<PlacesRetrofitService> placesRetrofitServiceProvider;
    private Provider<DeleteCommentSource> deleteCommentSourceProvider;
    private Provider<AmenityPlacesUseCase> amenityPlacesUseCaseProvider;
    private Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider;
    private Provider<Retrofit> retrofitProvider;

    /**
     * The setters reject null at once through checkNotNull, but an AppComponent that was never set
     * is only caught in build.
     */
    public static final class Builder {
        private AppComponent appComponent;
        private PlacesModule placesModule;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * placesModule falls back to a new PlacesModule when none was set. appComponent has no
         * such fallback and goes to Preconditions.a with AppComponent.class before construction.
         */
        public PlacesComponent build() {
            // When no module was set, a new one is created here, so calling placesModule is
            // optional.
            if (this.placesModule == null) {
                this.placesModule = new PlacesModule();
            }
            // Throws IllegalStateException naming AppComponent if appComponent was never set,
            // before any provider is wired.
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new DaggerPlacesComponent(this.placesModule, this.appComponent);
        }

        public Builder placesModule(PlacesModule placesModule) {
            this.placesModule = Preconditions.checkNotNull(placesModule);
            return this;
        }
    }

    /**
     * Adapts AppComponent.placesApiRetrofit to a Provider without caching. Within this class it
     * feeds only the DoubleCheck-wrapped service provider, so it is read once per component.
     */
    private static class RetrofitProvider implements Provider<Retrofit> {
        private final AppComponent appComponent;

        RetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            // A null from AppComponent becomes a NullPointerException with this message.
            return Preconditions.checkNotNull(this.appComponent.placesApiRetrofit(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Adapts AppComponent.responseBodyConverter to a Provider with no caching of its own; the
     * DoubleCheck-wrapped repository provider that uses it reads it once.
     */
    private static class ResponseBodyConverterProvider implements Provider<Converter<ResponseBody, ApiErrorResponse>> {
        private final AppComponent appComponent;

        ResponseBodyConverterProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Converter<ResponseBody, ApiErrorResponse> get() {
            return Preconditions.checkNotNull(this.appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters, because each create call takes providers that must already be assigned:
     * Retrofit and the service first, then the converter and repository, then the seven
     * repository-backed providers, and the presenter last. Moving a line above one it reads from
     * would pass null into a factory, which fails only when get() is first called.
     */
    private void initialize(PlacesModule placesModule, AppComponent appComponent) {
        RetrofitProvider retrofitProvider = new RetrofitProvider(appComponent);
        this.retrofitProvider = retrofitProvider;
        this.placesRetrofitServiceProvider = dagger.internal.DoubleCheck.provider(ProvidePlacesRetrofitServiceFactory.create(placesModule, retrofitProvider));
        ResponseBodyConverterProvider responseBodyConverterProvider = new ResponseBodyConverterProvider(appComponent);
        this.responseBodyConverterProvider = responseBodyConverterProvider;
        // The local variable and the field hold the same DoubleCheck instance; later lines read
        // one or the other, so all seven dependants share one repository.
        Provider<PlaceRepository2> placesRepositoryProvider = dagger.internal.DoubleCheck.provider(ProvidePlacesRepositoryFactory.create(placesModule, this.placesRetrofitServiceProvider, responseBodyConverterProvider));
        this.placesRepositoryProvider = placesRepositoryProvider;
        this.amenityPlacesUseCaseProvider = dagger.internal.DoubleCheck.provider(ProvidePlacesCacheFactory.create(placesModule, placesRepositoryProvider));
        this.amenityListUseCaseProvider = dagger.internal.DoubleCheck.provider(ProvidePlacesDetailsFactory.create(placesModule, this.placesRepositoryProvider));
        this.nearbyPlacesUseCaseProvider = dagger.internal.DoubleCheck.provider(ProvidePlacesAutocompleteFactory.create(placesModule, this.placesRepositoryProvider));
        this.hideCommentSourceProvider = dagger.internal.DoubleCheck.provider(ProvidePlacesSessionFactory.create(placesModule, this.placesRepositoryProvider));
        this.deleteCommentSourceProvider = dagger.internal.DoubleCheck.provider(ProvidePlacesApiFactory.create(placesModule, this.placesRepositoryProvider));
        this.removeCommentSourceProvider = dagger.internal.DoubleCheck.provider(ProvidePlacesSearchFactory.create(placesModule, this.placesRepositoryProvider));
        this.reportCommentUseCaseProvider = dagger.internal.DoubleCheck.provider(ProvidePlacesConfigFactory.create(placesModule, this.placesRepositoryProvider));
        // The seven providers go in the order ProvidePlacesInjectorFactory.create declares them.
        // All are DoubleCheck-wrapped, so the presenter shares its use-case instances with any
        // other consumer.
        this.nearbyPlacesPresenterProvider = dagger.internal.DoubleCheck.provider(ProvidePlacesInjectorFactory.create(placesModule, this.amenityPlacesUseCaseProvider, this.amenityListUseCaseProvider, this.nearbyPlacesUseCaseProvider, this.hideCommentSourceProvider, this.deleteCommentSourceProvider, this.removeCommentSourceProvider, this.reportCommentUseCaseProvider));
    }

    /**
     * The presenter comes from a DoubleCheck provider. For example, injecting two fragments from
     * one component gives both the same presenter, while a second component from a new builder
     * gives a new one.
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
     * Private, so a component can only be made through Builder.build, which has already checked
     * the AppComponent and filled in the module.
     */
    private DaggerPlacesComponent(PlacesModule placesModule, AppComponent appComponent) {
        initialize(placesModule, appComponent);
    }
}
