package places.di3;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.places.data.PlacesRetrofitService;
import app.place.remote.PlaceRepository2;
import c9.a_2;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import u7.b_2;

/**
 * Supplies the PlaceRepository2 from the places Retrofit service and the ApiErrorResponse
 * converter. Nothing is cached, so each get() reads both providers and calls the module again.
 */
public final class ProvidePlacesRepositoryFactory implements a_2<PlaceRepository2> {
    private final PlacesModule module;
    private final a_2<Converter<ResponseBody, ApiErrorResponse>> responseConverterProvider;
    private final a_2<PlacesRetrofitService> webServiceProvider;

    /**
     * The service comes before the converter here and in create. The two have different types, so
     * a swap would not compile.
     */
    public ProvidePlacesRepositoryFactory(PlacesModule placesModule, a_2<PlacesRetrofitService> webServiceProvider, a_2<Converter<ResponseBody, ApiErrorResponse>> responseConverterProvider) {
        this.module = placesModule;
        this.webServiceProvider = webServiceProvider;
        this.responseConverterProvider = responseConverterProvider;
    }

    public static ProvidePlacesRepositoryFactory create(PlacesModule placesModule, a_2<PlacesRetrofitService> webServiceProvider, a_2<Converter<ResponseBody, ApiErrorResponse>> responseConverterProvider) {
        return new ProvidePlacesRepositoryFactory(placesModule, webServiceProvider, responseConverterProvider);
    }

    /**
     * The message passed along states that the module method must not return null.
     */
    public static PlaceRepository2 providePlacesRepository(PlacesModule placesModule, PlacesRetrofitService placesRetrofitService, Converter<ResponseBody, ApiErrorResponse> converter) {
        return b_2.c(placesModule.providePlacesRepository(placesRetrofitService, converter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PlaceRepository2 get() {
        return providePlacesRepository(this.module, this.webServiceProvider.get(), this.responseConverterProvider.get());
    }
}
