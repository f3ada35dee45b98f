/*
 * Supplies UsersApiImpl instances for dependency injection from two javax.inject providers, one
 * for the Retrofit service and one for the error-body converter.
 */
package sd.lemon.data.user;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;

public final class UsersApiImpl_Factory implements Provider {

    private final Provider<UsersRetrofitService> serviceProvider;
    private final Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider;

    public UsersApiImpl_Factory(Provider<UsersRetrofitService> serviceProvider, Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
        this.serviceProvider = serviceProvider;
        this.errorConverterProvider = errorConverterProvider;
    }

    public static UsersApiImpl_Factory create(Provider<UsersRetrofitService> serviceProvider, Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
        return new UsersApiImpl_Factory(serviceProvider, errorConverterProvider);
    }

    @Override
    public UsersApiImpl get() {
        // Pulls fresh values from both providers and constructs a new UsersApiImpl on every call,
        // caching nothing.
        return new UsersApiImpl(serviceProvider.get(), errorConverterProvider.get());
    }

    /**
     * Constructs directly from already resolved dependencies, bypassing the providers.
     */
    public static UsersApiImpl newInstance(UsersRetrofitService service, Converter<ResponseBody, ApiErrorResponse> errorConverter) {
        return new UsersApiImpl(service, errorConverter);
    }
}
