/*
 * Builds a PlaceRepository2 from a PlacesRetrofitService and a converter that reads an error
 * ResponseBody as an ApiErrorResponse. get() resolves both providers, and the static
 * providePlacesRepository hands them to PlacesModule, throwing a NullPointerException if the
 * module returns null.
 */
package places.di3;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.places.data.PlacesRetrofitService;
import app.place.remote.PlaceRepository2;
import javax.inject.Provider;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import dagger.internal.Preconditions;

public final class ProvidePlacesRepositoryFactory implements Provider<PlaceRepository2> {
    private final PlacesModule module;
    private final Provider<Converter<ResponseBody, ApiErrorResponse>> responseConverterProvider;
    private final Provider<PlacesRetrofitService> webServiceProvider;

    /**
     * The parameter order is service then converter, the reverse of the field declarations; create
     * and the static method follow the same service-first order, and DaggerPlacesComponent passes
     * its arguments that way.
     */
    public ProvidePlacesRepositoryFactory(PlacesModule placesModule, Provider<PlacesRetrofitService> webServiceProvider, Provider<Converter<ResponseBody, ApiErrorResponse>> responseConverterProvider) {
        this.module = placesModule;
        this.webServiceProvider = webServiceProvider;
        this.responseConverterProvider = responseConverterProvider;
    }

    public static ProvidePlacesRepositoryFactory create(PlacesModule placesModule, Provider<PlacesRetrofitService> webServiceProvider, Provider<Converter<ResponseBody, ApiErrorResponse>> responseConverterProvider) {
        return new ProvidePlacesRepositoryFactory(placesModule, webServiceProvider, responseConverterProvider);
    }

    public static PlaceRepository2 providePlacesRepository(PlacesModule placesModule, PlacesRetrofitService placesRetrofitService, Converter<ResponseBody, ApiErrorResponse> converter) {
        return Preconditions.checkNotNull(placesModule.providePlacesRepository(placesRetrofitService, converter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PlaceRepository2 get() {
        // The service is resolved before the converter on each call. DaggerPlacesComponent wraps
        // this factory in DoubleCheck, so the repository is built once and shared by the seven
        // factories that read it.
        return providePlacesRepository(this.module, this.webServiceProvider.get(), this.responseConverterProvider.get());
    }
}
