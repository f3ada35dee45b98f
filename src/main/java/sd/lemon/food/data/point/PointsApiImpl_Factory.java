/*
 * Builds PointsApiImpl on demand. get pulls one value from each of the two providers and passes
 * them to newInstance, while create wraps a given pair of providers in a new factory.
 */
package sd.lemon.food.data.point;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;

/**
 * Builds PointsApiImpl from the two Provider fields that hold its dependencies.
 */
public final class PointsApiImpl_Factory implements Provider {
    private final Provider<PointsRetrofitService> serviceProvider;
    private final Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider;

    public PointsApiImpl_Factory(Provider<PointsRetrofitService> serviceProvider, Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
        this.serviceProvider = serviceProvider;
        this.errorConverterProvider = errorConverterProvider;
    }

    /**
     * Both providers are queried on each call. Whether successive repositories share a service or
     * converter therefore depends on what those providers return.
     */
    @Override
    public PointsApiImpl get() {
        return newInstance(serviceProvider.get(), errorConverterProvider.get());
    }

    public static PointsApiImpl_Factory create(Provider<PointsRetrofitService> serviceProvider, Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
        return new PointsApiImpl_Factory(serviceProvider, errorConverterProvider);
    }

    /**
     * Being static, this builds the repository straight from dependencies the caller already
     * holds, with no Provider or factory instance involved.
     */
    public static PointsApiImpl newInstance(PointsRetrofitService service, Converter<ResponseBody, ApiErrorResponse> errorConverter) {
        return new PointsApiImpl(service, errorConverter);
    }
}
