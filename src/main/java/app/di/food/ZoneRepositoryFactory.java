/*
 * Factory that builds a ZoneRepository from a zone Retrofit service and an error-body converter
 * through FoodModule.provideZoneRepository.
 */
package app.di.food;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.zone.ZoneRetrofitService;
import sd.lemon.food.domain.zones.ZoneRepository;

/**
 * Stores providers only; nothing is resolved until get.
 */
public final class ZoneRepositoryFactory implements javax.inject.Provider {
    private final FoodModule module;

    private final javax.inject.Provider<ZoneRetrofitService> zoneRetrofitServiceProvider;

    private final javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

    public ZoneRepositoryFactory(
            FoodModule module,
            javax.inject.Provider<ZoneRetrofitService> zoneRetrofitServiceProvider,
            javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
        this.module = module;
        this.zoneRetrofitServiceProvider = zoneRetrofitServiceProvider;
        this.converterProvider = converterProvider;
    }

    @Override
    public ZoneRepository get() {
        // Resolves the service before the converter on each call; FoodComponentImpl gives this
        // factory the same converter provider as the map repository, so both repositories receive
        // their converter from the same source.
        return provideZoneRepository(module, zoneRetrofitServiceProvider.get(), converterProvider.get());
    }

    /**
     * Same as the constructor; used once from FoodComponentImpl.initialize.
     */
    public static ZoneRepositoryFactory create(
            FoodModule module,
            javax.inject.Provider<ZoneRetrofitService> zoneRetrofitServiceProvider,
            javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
        return new ZoneRepositoryFactory(module, zoneRetrofitServiceProvider, converterProvider);
    }

    /**
     * errorConverter turns a response body into an ApiErrorResponse; a null repository from the
     * module throws NullPointerException instead of being returned.
     */
    public static ZoneRepository provideZoneRepository(
            FoodModule instance,
            ZoneRetrofitService zoneRetrofitService,
            Converter<ResponseBody, ApiErrorResponse> errorConverter) {
        return dagger.internal.Preconditions.checkNotNull(
                instance.provideZoneRepository(zoneRetrofitService, errorConverter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
