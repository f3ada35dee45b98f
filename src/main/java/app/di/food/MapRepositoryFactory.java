/*
 * Factory that builds a MapRepository from a map Retrofit service and an error-body converter
 * through FoodModule.provideMapRepository.
 */
package app.di.food;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import geocoding.MapRepository;
import sd.lemon.data.map.MapRetrofitService;
import sd.lemon.domain.ApiErrorResponse;

/**
 * Keeps providers rather than values, so no service or converter exists until get runs.
 */
public final class MapRepositoryFactory implements javax.inject.Provider {
    private final FoodModule module;

    private final javax.inject.Provider<MapRetrofitService> mapRetrofitServiceProvider;

    private final javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

    public MapRepositoryFactory(
            FoodModule module,
            javax.inject.Provider<MapRetrofitService> mapRetrofitServiceProvider,
            javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
        this.module = module;
        this.mapRetrofitServiceProvider = mapRetrofitServiceProvider;
        this.converterProvider = converterProvider;
    }

    @Override
    public MapRepository get() {
        // Resolves the service and then the converter on every call; in FoodComponentImpl the
        // converter provider returns the app component's converter each time, while the service
        // comes from a DoubleCheck cache.
        return provideMapRepository(
                module, mapRetrofitServiceProvider.get(), converterProvider.get());
    }

    /**
     * Same as the constructor.
     */
    public static MapRepositoryFactory create(
            FoodModule module,
            javax.inject.Provider<MapRetrofitService> mapRetrofitServiceProvider,
            javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
        return new MapRepositoryFactory(module, mapRetrofitServiceProvider, converterProvider);
    }

    /**
     * errorConverter maps a response body to ApiErrorResponse; a null repository from the module
     * throws NullPointerException.
     */
    public static MapRepository provideMapRepository(
            FoodModule instance,
            MapRetrofitService mapRetrofitService,
            Converter<ResponseBody, ApiErrorResponse> errorConverter) {
        return dagger.internal.Preconditions.checkNotNull(
                instance.provideMapRepository(mapRetrofitService, errorConverter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
