/*
 * Builds a UsersRetrofitService on each get() by passing the Retrofit from identityApiProvider to
 * the module. The static create wraps the module and provider, and the static provide method calls
 * the module directly and rejects null.
 */
package smsverification;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import sd.lemon.data.user.UsersRetrofitService;

/**
 * Provider for UsersRetrofitService, created through the module from the identity Retrofit.
 */
public final class UsersRetrofitServiceFactory implements Provider<UsersRetrofitService> {
  private final SmsVerificationModule module;

  /**
   * Called again on each get().
   */
  private final Provider<Retrofit> identityApiProvider;

  public UsersRetrofitServiceFactory(SmsVerificationModule module,
      Provider<Retrofit> identityApiProvider) {
    this.module = module;
    this.identityApiProvider = identityApiProvider;
  }

  @Override
  public UsersRetrofitService get() {
    return provideUsersRetrofitService(module, identityApiProvider.get());
  }

  public static UsersRetrofitServiceFactory create(SmsVerificationModule module,
      Provider<Retrofit> identityApiProvider) {
    return new UsersRetrofitServiceFactory(module, identityApiProvider);
  }

  public static UsersRetrofitService provideUsersRetrofitService(SmsVerificationModule instance,
      Retrofit identityApi) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideUsersRetrofitService(identityApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
