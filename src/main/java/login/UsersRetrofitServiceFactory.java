/*
 * Adapts LoginModule.provideUsersRetrofitService to a Provider: each get() asks the upstream
 * provider for a Retrofit instance and lets the module create the UsersRetrofitService from it. No
 * result is kept, so caching is up to the caller.
 */
package login;

import retrofit2.Retrofit;

import sd.lemon.data.user.UsersRetrofitService;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class UsersRetrofitServiceFactory implements Provider<UsersRetrofitService> {
  private final LoginModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UsersRetrofitServiceFactory(LoginModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UsersRetrofitService get() {
    return provideUsersRetrofitService(module, retrofitProvider.get());
  }

  public static UsersRetrofitServiceFactory create(LoginModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UsersRetrofitServiceFactory(module, retrofitProvider);
  }

  public static UsersRetrofitService provideUsersRetrofitService(LoginModule instance,
      Retrofit retrofit) {
    // A null from the module method throws NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.provideUsersRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
