/*
 * Turns a Retrofit instance from its provider into a UsersRetrofitService by calling
 * RequestOtpModule, which applies Retrofit.create to the interface. The static provide method lets
 * callers skip the provider when they already hold a Retrofit.
 */
package app.user.injection;

import retrofit2.Retrofit;

import sd.lemon.data.user.UsersRetrofitService;

import static dagger.internal.Preconditions.checkNotNull;

import javax.inject.Provider;

public final class UsersRetrofitServiceFactory implements Provider<UsersRetrofitService> {

    private final RequestOtpModule module;
    private final Provider<Retrofit> retrofitProvider;

    public UsersRetrofitServiceFactory(RequestOtpModule module,
                                       Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static UsersRetrofitServiceFactory create(RequestOtpModule module,
                                                     Provider<Retrofit> retrofitProvider) {
        return new UsersRetrofitServiceFactory(module, retrofitProvider);
    }

    public static UsersRetrofitService provideUsersRetrofitService(
            RequestOtpModule module,
            Retrofit retrofit
    ) {
        // A null service from the module surfaces here as a NullPointerException with this
        // message.
        return checkNotNull(module.provideUsersRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UsersRetrofitService get() {
        // The Retrofit is fetched on every get, but DaggerRequestOtpComponent caches this
        // factory's output, so there it happens once.
        return provideUsersRetrofitService(module, retrofitProvider.get());
    }
}
