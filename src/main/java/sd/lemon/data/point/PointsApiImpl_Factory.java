package sd.lemon.data.point;

import c9.a_2;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;

/**
 * Builds PointsApiImpl from serviceProvider and errorConverterProvider.
 */
public final class PointsApiImpl_Factory implements a_2 {

    private final a_2<PointsRetrofitService> serviceProvider;
    private final a_2<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider;

    public PointsApiImpl_Factory(a_2<PointsRetrofitService> serviceProvider, a_2<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
        this.serviceProvider = serviceProvider;
        this.errorConverterProvider = errorConverterProvider;
    }

    public static PointsApiImpl_Factory create(a_2<PointsRetrofitService> serviceProvider, a_2<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
        return new PointsApiImpl_Factory(serviceProvider, errorConverterProvider);
    }

    @Override
    public PointsApiImpl get() {
        // Asks both providers on every call and builds a new instance each time, so nothing is
        // cached at this level.
        return new PointsApiImpl(serviceProvider.get(), errorConverterProvider.get());
    }

    /**
     * Builds directly from ready values and skips the providers.
     */
    public static PointsApiImpl newInstance(PointsRetrofitService service, Converter<ResponseBody, ApiErrorResponse> errorConverter) {
        return new PointsApiImpl(service, errorConverter);
    }
}
