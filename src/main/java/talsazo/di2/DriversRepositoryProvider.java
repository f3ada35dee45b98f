/*
 * Produces the DriversRepository by pulling a DriversRetrofitService and the error-body converter
 * from two upstream providers and passing both to TalsaZoModule.provideDriversRepository. get()
 * resolves both dependencies on every call. The static provideDriversRepository does the module
 * call and null check for callers that already have the pieces. Caching is left to whatever wraps
 * this provider.
 */
package talsazo.di2;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.driver.DriversRetrofitService;
import sd.lemon.food.domain.driver.DriversRepository;

public final class DriversRepositoryProvider implements javax.inject.Provider<DriversRepository> {
    private final TalsaZoModule module;

    private final javax.inject.Provider<DriversRetrofitService> driversRetrofitServiceProvider;

    private final javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

    public DriversRepositoryProvider(TalsaZoModule module,
            javax.inject.Provider<DriversRetrofitService> driversRetrofitServiceProvider,
            javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
        this.module = module;
        this.driversRetrofitServiceProvider = driversRetrofitServiceProvider;
        this.converterProvider = converterProvider;
    }

    public static DriversRepositoryProvider create(TalsaZoModule module,
            javax.inject.Provider<DriversRetrofitService> driversRetrofitServiceProvider,
            javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
        return new DriversRepositoryProvider(module, driversRetrofitServiceProvider, converterProvider);
    }

    /**
     * A static entry that needs no provider instance. The message passed to dagger.internal.Preconditions.c states that
     * the module method must not return null.
     */
    public static DriversRepository provideDriversRepository(TalsaZoModule instance,
            DriversRetrofitService driversRetrofitService, Converter<ResponseBody, ApiErrorResponse> converter) {
        // A null from the module becomes a NullPointerException here, not later inside a use case
        // that stores the repository.
        return dagger.internal.Preconditions.checkNotNull(instance.provideDriversRepository(driversRetrofitService, converter),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DriversRepository get() {
        // The service is fetched first and the converter second, in argument order, so an
        // exception in the service chain stops before the converter is requested.
        return provideDriversRepository(this.module, this.driversRetrofitServiceProvider.get(),
                this.converterProvider.get());
    }
}
