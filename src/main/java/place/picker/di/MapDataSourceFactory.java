/*
 * Builds the place picker's MapRepository by passing a MapRetrofitService and an error-body
 * converter to the module's provideMapRepository. The instance form holds providers and resolves
 * both inputs on each get. The static form takes ready values, so a caller that already holds them
 * does not need providers.
 */
package place.picker.di;

import sd.lemon.data.map.MapRetrofitService;
import sd.lemon.domain.ApiErrorResponse;

import dagger.internal.Preconditions;

import geocoding.MapRepository;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class MapDataSourceFactory implements Provider<MapRepository> {
    private final PlacePickerModule module;

    private final Provider<MapRetrofitService> mapRetrofitServiceProvider;

    private final Provider<Converter<ResponseBody, ApiErrorResponse>>
    responseBodyConverterProvider;

    public MapDataSourceFactory(PlacePickerModule module,
            Provider<MapRetrofitService> mapRetrofitServiceProvider,
            Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider) {
        this.module = module;
        this.mapRetrofitServiceProvider = mapRetrofitServiceProvider;
        this.responseBodyConverterProvider = responseBodyConverterProvider;
    }

    public static MapDataSourceFactory create(PlacePickerModule module,
            Provider<MapRetrofitService> mapRetrofitServiceProvider,
            Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider) {
        return new MapDataSourceFactory(module, mapRetrofitServiceProvider,
                responseBodyConverterProvider);
    }

    public static MapRepository provideMapDataSource(PlacePickerModule module,
            MapRetrofitService mapRetrofitService,
            Converter<ResponseBody, ApiErrorResponse> responseBodyConverter) {
        // A null from the module fails fast with a NullPointerException carrying this message, so
        // a MapRepository handed out here is never null.
        return Preconditions.checkNotNull(module.provideMapRepository(mapRetrofitService, responseBodyConverter),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MapRepository get() {
        // Each call pulls fresh inputs and asks the module again; any caching comes from a
        // wrapping provider, such as the component's DoubleCheck.
        return provideMapDataSource(module, mapRetrofitServiceProvider.get(),
                responseBodyConverterProvider.get());
    }
}
