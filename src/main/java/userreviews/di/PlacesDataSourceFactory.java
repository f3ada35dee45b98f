/*
 * Supplies the PlaceRepository2 for the user reviews screen, built by the module's
 * provideUserReviewsRepository from a PlacesRetrofitService and an error-body converter. get
 * resolves both providers on each call and passes them to the static provideDataSource. In
 * UserReviewsComponentImpl, this repository then feeds all five comment factories.
 */
package userreviews.di;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.places.data.PlacesRetrofitService;
import app.place.remote.PlaceRepository2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class PlacesDataSourceFactory implements Provider<PlaceRepository2> {
    private final UserReviewsModule module;

    private final Provider<PlacesRetrofitService> placesRetrofitServiceProvider;

    private final Provider<Converter<ResponseBody, ApiErrorResponse>>
    responseBodyConverterProvider;

    public PlacesDataSourceFactory(UserReviewsModule module,
            Provider<PlacesRetrofitService> placesRetrofitServiceProvider,
            Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider) {
        this.module = module;
        this.placesRetrofitServiceProvider = placesRetrofitServiceProvider;
        this.responseBodyConverterProvider = responseBodyConverterProvider;
    }

    public static PlacesDataSourceFactory create(UserReviewsModule module,
            Provider<PlacesRetrofitService> placesRetrofitServiceProvider,
            Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider) {
        return new PlacesDataSourceFactory(module, placesRetrofitServiceProvider,
                responseBodyConverterProvider);
    }

    public static PlaceRepository2 provideDataSource(UserReviewsModule module,
            PlacesRetrofitService placesRetrofitService,
            Converter<ResponseBody, ApiErrorResponse> responseBodyConverter) {
        // A null repository from the module ends here as a NullPointerException with this message,
        // instead of surfacing later inside a use case.
        return Preconditions.checkNotNull(
                module.provideUserReviewsRepository(placesRetrofitService, responseBodyConverter),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PlaceRepository2 get() {
        // The service and converter are fetched fresh on each call; any caching comes from how the
        // caller wraps this factory.
        return provideDataSource(module, placesRetrofitServiceProvider.get(),
                responseBodyConverterProvider.get());
    }
}
