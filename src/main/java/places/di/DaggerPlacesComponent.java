/*
 * Builds the object graph that gives a PlacesFiltersActivity its AmenitiesPresenter. Retrofit and
 * the error-body converter are fetched from an AppComponent each time they are asked for. The
 * service, PlaceRepository2, AmenityListUseCase and presenter are each wrapped in DoubleCheck, so
 * each is built at most once per component and then reused. Callers must go through Builder, which
 * requires an AppComponent and makes a new PlacesModule if none was given, and then call inject
 * for each activity.
 */
package places.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import amenities.AmenitiesPresenter;
import amenities.PlacesFiltersActivityInjector;

import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.places.data.PlacesRetrofitService;
import sd.lemon.places.filter.PlacesFiltersActivity;
import app.place.remote.AmenityListUseCase;
import app.place.remote.PlaceRepository2;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerPlacesComponent implements PlacesFiltersComponent {

    /**
     * Not cached, so every get() reaches back into the AppComponent; it is read only when the
     * cached service provider below is first resolved.
     */
    private Provider<Retrofit> retrofitProvider;
    private Provider<PlacesRetrofitService> retrofitServiceProvider;
    private Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;
    private Provider<PlaceRepository2> apiProvider;
    private Provider<AmenityListUseCase> repositoryProvider;
    private Provider<AmenitiesPresenter> filtersPresenterProvider;

    private DaggerPlacesComponent(PlacesModule placesModuleParam, final AppComponent appComponentParam) {
        initialize(placesModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters because each factory captures the provider field set before it: Retrofit,
     * service, converter, PlaceRepository2, AmenityListUseCase, presenter. If a factory captured a
     * field that was still null, its later get() would throw NullPointerException. Nothing is
     * built here; objects are made lazily on the first get().
     */
    private void initialize(final PlacesModule placesModuleParam,final AppComponent appComponentParam) {

        this.retrofitProvider = new PlacesRetrofitProvider(appComponentParam);

        this.retrofitServiceProvider =
                DoubleCheck.provider((Provider) PlacesRetrofitServiceFactory.create(placesModuleParam, retrofitProvider));

        this.converterProvider = new PlacesResponseConverterProvider(appComponentParam);
        this.apiProvider = DoubleCheck.provider((Provider) PlacesApiFactory.create(placesModuleParam, retrofitServiceProvider, converterProvider));

        this.repositoryProvider = DoubleCheck.provider((Provider) PlacesRepositoryFactory.create(placesModuleParam, apiProvider));

        this.filtersPresenterProvider = DoubleCheck.provider((Provider<AmenitiesPresenter>) PlacesFiltersPresenterFactory.create(placesModuleParam, repositoryProvider));
    }

    private PlacesFiltersActivity injectActivity(PlacesFiltersActivity instance) {
        // The presenter provider is cached, so every activity injected through the same component
        // receives the same AmenitiesPresenter instance.
        PlacesFiltersActivityInjector.injectPresenter(instance, filtersPresenterProvider.get());
        return instance;
    }

    @Override
    public PlacesFiltersActivity inject(PlacesFiltersActivity instance) {
        return injectActivity(instance);
    }

    private static class PlacesRetrofitProvider implements Provider<Retrofit> {
        private final AppComponent appComponent;

        PlacesRetrofitProvider(AppComponent placesModuleParamCopy) {
            this.appComponent = placesModuleParamCopy;
        }

        @Override
        public Retrofit get() {
            // Fails fast with NullPointerException if the AppComponent hands back null, instead of
            // passing null on to the service factory.
            return Preconditions.checkNotNull(
                    appComponent.placesApiRetrofit(),
                    "Cannot return null from a non-@Nullable component method"
            );
        }
    }

    private static class PlacesResponseConverterProvider implements Provider<Converter<ResponseBody, ApiErrorResponse>> {
        private final AppComponent appComponent;

        PlacesResponseConverterProvider(AppComponent placesModuleParamCopy) {
            this.appComponent = placesModuleParamCopy;
        }

        @Override
        public Converter<ResponseBody, ApiErrorResponse> get() {
            return Preconditions.checkNotNull(
                    appComponent.responseBodyConverter(),
                    "Cannot return null from a non-@Nullable component method"
            );
        }
    }

    public static final class Builder {
        private PlacesModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponentParam) {
            // Null is rejected at once with NullPointerException, so build can only fail when this
            // call was skipped, not when it was given a null argument.
            this.appComponent = Preconditions.checkNotNull(appComponentParam);
            return this;
        }

        public Builder placesModule(PlacesModule moduleParam) {
            this.module = Preconditions.checkNotNull(moduleParam);
            return this;
        }

        /**
         * Calling placesModule is optional, but build throws IllegalStateException when
         * appComponent was never set.
         */
        public PlacesFiltersComponent build() {
            if (module == null) {
                this.module = new PlacesModule();
            }
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerPlacesComponent(module, appComponent);
        }
    }
}
