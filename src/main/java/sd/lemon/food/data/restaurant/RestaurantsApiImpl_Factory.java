/*
 * Builds RestaurantsApiImpl on demand. get reads one value from each of the two providers and
 * passes them to newInstance, while create wraps a given pair of providers in a new factory
 * without building a repository.
 */
package sd.lemon.food.data.restaurant;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;

/**
 * Builds RestaurantsApiImpl from the two Provider fields that hold its dependencies.
 */
public final class RestaurantsApiImpl_Factory implements Provider {
    private final Provider<RestaurantsRetrofitService> serviceProvider;
    private final Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider;

    public RestaurantsApiImpl_Factory(Provider<RestaurantsRetrofitService> serviceProvider,
                                      Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
        this.serviceProvider = serviceProvider;
        this.errorConverterProvider = errorConverterProvider;
    }

    /**
     * Both providers are consulted on every call. Whether the resulting repositories share a
     * service or converter is therefore up to those providers.
     */
    @Override
    public RestaurantsApiImpl get() {
        return newInstance(serviceProvider.get(), errorConverterProvider.get());
    }

    public static RestaurantsApiImpl_Factory create(Provider<RestaurantsRetrofitService> serviceProvider,
                                                    Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
        return new RestaurantsApiImpl_Factory(serviceProvider, errorConverterProvider);
    }

    /**
     * Static entry point that constructs the repository directly from a service and converter,
     * skipping the providers entirely.
     */
    public static RestaurantsApiImpl newInstance(RestaurantsRetrofitService service,
                                                 Converter<ResponseBody, ApiErrorResponse> errorConverter) {
        return new RestaurantsApiImpl(service, errorConverter);
    }
}
