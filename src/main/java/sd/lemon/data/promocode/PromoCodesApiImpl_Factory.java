/*
 * Supplies PromoCodesApiImpl instances for dependency injection from two javax.inject providers,
 * one for the Retrofit service and one for the error-body converter.
 */
package sd.lemon.data.promocode;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;

public final class PromoCodesApiImpl_Factory implements Provider {

    private final Provider<PromoCodesRetrofitService> serviceProvider;
    private final Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider;

    public PromoCodesApiImpl_Factory(Provider<PromoCodesRetrofitService> serviceProvider, Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
        this.serviceProvider = serviceProvider;
        this.errorConverterProvider = errorConverterProvider;
    }

    public static PromoCodesApiImpl_Factory create(Provider<PromoCodesRetrofitService> serviceProvider, Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
        return new PromoCodesApiImpl_Factory(serviceProvider, errorConverterProvider);
    }

    @Override
    public PromoCodesApiImpl get() {
        // Resolves both providers and builds a new PromoCodesApiImpl on every call, so each caller
        // gets its own instance.
        return new PromoCodesApiImpl(serviceProvider.get(), errorConverterProvider.get());
    }

    /**
     * Builds directly from already resolved dependencies, without going through the providers.
     */
    public static PromoCodesApiImpl newInstance(PromoCodesRetrofitService service, Converter<ResponseBody, ApiErrorResponse> errorConverter) {
        return new PromoCodesApiImpl(service, errorConverter);
    }
}
