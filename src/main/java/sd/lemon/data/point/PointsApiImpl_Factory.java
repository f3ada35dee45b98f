/*
 * Supplies PointsApiImpl instances for dependency injection from two javax.inject providers, one
 * for the Retrofit service and one for the error-body converter.
 */
package sd.lemon.data.point;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;

public final class PointsApiImpl_Factory implements Provider {

    private final Provider<PointsRetrofitService> serviceProvider;
    private final Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider;

    public PointsApiImpl_Factory(Provider<PointsRetrofitService> serviceProvider, Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
        this.serviceProvider = serviceProvider;
        this.errorConverterProvider = errorConverterProvider;
    }

    public static PointsApiImpl_Factory create(Provider<PointsRetrofitService> serviceProvider, Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
        return new PointsApiImpl_Factory(serviceProvider, errorConverterProvider);
    }

    @Override
    public PointsApiImpl get() {
        // Pulls fresh values from both providers and constructs a new PointsApiImpl on each call,
        // so no instance is cached here.
        return new PointsApiImpl(serviceProvider.get(), errorConverterProvider.get());
    }

    /**
     * Constructs directly from already resolved dependencies, bypassing the providers.
     */
    public static PointsApiImpl newInstance(PointsRetrofitService service, Converter<ResponseBody, ApiErrorResponse> errorConverter) {
        return new PointsApiImpl(service, errorConverter);
    }
}
