/*
 * Builds the UsersRepository for the change-mobile chain from two inputs, both fetched through
 * providers. The first is the Retrofit users service, and the second is the converter that turns
 * an error ResponseBody into ApiErrorResponse. RequestOtpModule does the construction and returns
 * a UsersApiImpl over them, and the result is checked for null before it is returned.
 */
package app.user.injection;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.data.user.UsersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.user.UsersRepository;

import static dagger.internal.Preconditions.checkNotNull;

import javax.inject.Provider;

public final class UsersRepositoryFactory implements Provider<UsersRepository> {

    private final RequestOtpModule module;
    private final Provider<UsersRetrofitService> usersRetrofitServiceProvider;
    /**
     * DaggerRequestOtpComponent resolves this converter from AppComponent without caching, so each
     * get queries AppComponent again.
     */
    private final Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider;

    public UsersRepositoryFactory(RequestOtpModule module,
                                  Provider<UsersRetrofitService> usersRetrofitServiceProvider,
                                  Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider) {
        this.module = module;
        this.usersRetrofitServiceProvider = usersRetrofitServiceProvider;
        this.responseBodyConverterProvider = responseBodyConverterProvider;
    }

    public static UsersRepositoryFactory create(RequestOtpModule module,
                                                Provider<UsersRetrofitService> usersRetrofitServiceProvider,
                                                Provider<Converter<ResponseBody, ApiErrorResponse>>
                                                        responseBodyConverterProvider) {
        return new UsersRepositoryFactory(module, usersRetrofitServiceProvider, responseBodyConverterProvider);
    }

    public static UsersRepository provideUsersRepository(
            RequestOtpModule module,
            UsersRetrofitService usersRetrofitService,
            Converter<ResponseBody, ApiErrorResponse> responseBodyConverter) {
        return checkNotNull(module.provideUsersRepository(usersRetrofitService, responseBodyConverter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UsersRepository get() {
        // The service comes first and the converter second, matching the order of the module's
        // parameters. The service provider that DaggerRequestOtpComponent passes in is cached, so
        // every repository built there wraps the same service object.
        return provideUsersRepository(module, usersRetrofitServiceProvider.get(), responseBodyConverterProvider.get());
    }
}
