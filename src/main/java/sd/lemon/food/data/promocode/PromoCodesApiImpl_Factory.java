/*
 * Builds PromoCodesApiImpl on demand. get takes the current value of each of the two providers and
 * hands them to newInstance, while create only wraps the given providers in a new factory and
 * builds nothing yet.
 */
package sd.lemon.food.data.promocode;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;

/**
 * Builds PromoCodesApiImpl from the two Provider fields that hold its dependencies.
 */
public final class PromoCodesApiImpl_Factory implements Provider {
    private final Provider<PromoCodesRetrofitService> serviceProvider;
    private final Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider;

    public PromoCodesApiImpl_Factory(Provider<PromoCodesRetrofitService> serviceProvider, Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
        this.serviceProvider = serviceProvider;
        this.errorConverterProvider = errorConverterProvider;
    }

    /**
     * The providers are asked again on every call. Repeated calls therefore yield separate
     * repositories whose dependencies are whatever the providers return at that moment.
     */
    @Override
    public PromoCodesApiImpl get() {
        return newInstance(serviceProvider.get(), errorConverterProvider.get());
    }

    public static PromoCodesApiImpl_Factory create(Provider<PromoCodesRetrofitService> serviceProvider, Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
        return new PromoCodesApiImpl_Factory(serviceProvider, errorConverterProvider);
    }

    /**
     * Static so code holding the service and converter directly can build the repository without
     * going through providers.
     */
    public static PromoCodesApiImpl newInstance(PromoCodesRetrofitService service, Converter<ResponseBody, ApiErrorResponse> errorConverter) {
        return new PromoCodesApiImpl(service, errorConverter);
    }
}
