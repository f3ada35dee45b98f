/*
 * Provides UsersRepository from two inputs: the Retrofit users service and the converter that
 * turns an error ResponseBody into ApiErrorResponse. Each get() resolves both providers, service
 * first, and passes them to UpdateProfileModule, which builds a UsersApiImpl; a null result raises
 * NullPointerException with the @Provides message. No instance is kept here, and caching is left
 * to the provider that wraps this one.
 */
package user.updateprofile.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.data.user.UsersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.user.UsersRepository;

/**
 * Creates DI provider for UsersRepository
 *
 */
public final class UsersRepositoryFactory implements javax.inject.Provider<UsersRepository> {

    private final UpdateProfileModule module;

    private final javax.inject.Provider<UsersRetrofitService> usersRetrofitServiceProvider;

    /**
     * Supplied by the component from AppComponent.responseBodyConverter(), not built by the
     * module.
     */
    private final javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

    public UsersRepositoryFactory(UpdateProfileModule module,
                                  javax.inject.Provider<UsersRetrofitService> usersRetrofitServiceProvider,
                                  javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>>
                                          converterProvider) {
        this.module = module;
        this.usersRetrofitServiceProvider = usersRetrofitServiceProvider;
        this.converterProvider = converterProvider;
    }

    public static UsersRepositoryFactory create(UpdateProfileModule module,
                                javax.inject.Provider<UsersRetrofitService> usersRetrofitServiceProvider,
                                javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
        return new UsersRepositoryFactory(module, usersRetrofitServiceProvider, converterProvider);
    }

    /**
     * Static form for callers that already hold both values; it skips the providers but keeps the
     * null check.
     */
    public static UsersRepository provideUsersRepository(UpdateProfileModule instance,
                                    UsersRetrofitService usersRetrofitService,
                                    Converter<ResponseBody, ApiErrorResponse> converter) {
        return dagger.internal.Preconditions.checkNotNull(
                instance.provideUsersRepository(usersRetrofitService, converter),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UsersRepository get() {
        // The service is fetched before the converter, so the first call reaches
        // AppComponent.identityApiRx1() before responseBodyConverter().
        return provideUsersRepository(module, usersRetrofitServiceProvider.get(), converterProvider.get());
    }
}
