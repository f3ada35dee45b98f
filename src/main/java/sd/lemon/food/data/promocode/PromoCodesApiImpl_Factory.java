package sd.lemon.food.data.promocode;

import c9.a_2;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;

/**
 * Builds PromoCodesApiImpl from the two a_2 fields that hold its dependencies.
 */
public final class PromoCodesApiImpl_Factory implements a_2 {
    private final a_2<PromoCodesRetrofitService> serviceProvider;
    private final a_2<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider;

    public PromoCodesApiImpl_Factory(a_2<PromoCodesRetrofitService> serviceProvider, a_2<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
        this.serviceProvider = serviceProvider;
        this.errorConverterProvider = errorConverterProvider;
    }

    @Override
    public PromoCodesApiImpl get() {
        return newInstance(serviceProvider.get(), errorConverterProvider.get());
    }

    /**
     * Only stores the arguments; dependencies are resolved later in get().
     */
    public static PromoCodesApiImpl_Factory create(a_2<PromoCodesRetrofitService> serviceProvider, a_2<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
        return new PromoCodesApiImpl_Factory(serviceProvider, errorConverterProvider);
    }

    public static PromoCodesApiImpl newInstance(PromoCodesRetrofitService service, Converter<ResponseBody, ApiErrorResponse> errorConverter) {
        return new PromoCodesApiImpl(service, errorConverter);
    }
}
