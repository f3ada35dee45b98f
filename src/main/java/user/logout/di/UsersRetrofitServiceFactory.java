/*
 * Turns the identity Retrofit into a UsersRetrofitService through
 * UserModule.provideUsersRetrofitService. get() fetches the Retrofit on each call, while the
 * static method serves callers that already hold one.
 */
package user.logout.di;

import retrofit2.Retrofit;

import sd.lemon.data.user.UsersRetrofitService;

public final class UsersRetrofitServiceFactory implements javax.inject.Provider<UsersRetrofitService> {
  private final UserModule userModule;

  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public UsersRetrofitServiceFactory(
		  UserModule userModule, javax.inject.Provider<Retrofit> retrofitProvider) {
    this.userModule = userModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UsersRetrofitService get() {
    return provideUsersRetrofitService(userModule, retrofitProvider.get());
  }

  public static UsersRetrofitServiceFactory create(
		  UserModule userModule, javax.inject.Provider<Retrofit> retrofitProvider) {
    return new UsersRetrofitServiceFactory(userModule, retrofitProvider);
  }

  public static UsersRetrofitService provideUsersRetrofitService(
		  UserModule instance, Retrofit retrofit) {
    // If the module returns null, checkNotNull throws a NullPointerException carrying the message
    // below.
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideUsersRetrofitService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
