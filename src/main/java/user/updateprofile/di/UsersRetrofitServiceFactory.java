/*
 * Provides UsersRetrofitService by taking a Retrofit instance from its provider on each get() and
 * asking UpdateProfileModule to create the service from it, with a null result rejected as
 * NullPointerException. It keeps no instance; the component wraps it in DoubleCheck, so the
 * service is created once per component.
 */
package user.updateprofile.di;

import retrofit2.Retrofit;

import sd.lemon.data.user.UsersRetrofitService;

/**
 * Creates DI provider for UsersRetrofitService
 *
 */
public final class UsersRetrofitServiceFactory implements javax.inject.Provider<UsersRetrofitService> {

    private final UpdateProfileModule module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public UsersRetrofitServiceFactory(UpdateProfileModule module,
                                       javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static UsersRetrofitServiceFactory create(UpdateProfileModule module,
                                      javax.inject.Provider<Retrofit> retrofitProvider) {
        return new UsersRetrofitServiceFactory(module, retrofitProvider);
    }

    /**
     * Lets code that already has a Retrofit skip the provider while keeping the same null check.
     */
    public static UsersRetrofitService provideUsersRetrofitService(UpdateProfileModule instance,
                                         Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNull(
                instance.provideUsersRetrofitService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UsersRetrofitService get() {
        return provideUsersRetrofitService(module, retrofitProvider.get());
    }
}
