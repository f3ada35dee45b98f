package sd.lemon.data.promocode;

import c9.a_2;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;

/**
 * Builds PromoCodesApiImpl from serviceProvider and errorConverterProvider.
 */
public final class PromoCodesApiImpl_Factory implements a_2 {

    private final a_2<PromoCodesRetrofitService> serviceProvider;
    private final a_2<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider;

    public PromoCodesApiImpl_Factory(a_2<PromoCodesRetrofitService> serviceProvider, a_2<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
        this.serviceProvider = serviceProvider;
        this.errorConverterProvider = errorConverterProvider;
    }

    public static PromoCodesApiImpl_Factory create(a_2<PromoCodesRetrofitService> serviceProvider, a_2<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
        return new PromoCodesApiImpl_Factory(serviceProvider, errorConverterProvider);
    }

    @Override
    public PromoCodesApiImpl get() {
        // Asks both providers on every call and returns a new instance each time.
        return new PromoCodesApiImpl(serviceProvider.get(), errorConverterProvider.get());
    }

    /**
     * Builds directly from given values and bypasses the providers.
     */
    public static PromoCodesApiImpl newInstance(PromoCodesRetrofitService service, Converter<ResponseBody, ApiErrorResponse> errorConverter) {
        return new PromoCodesApiImpl(service, errorConverter);
    }
}
