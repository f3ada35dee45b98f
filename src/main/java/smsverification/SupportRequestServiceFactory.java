/*
 * Builds a SupportRequestRetrofitService on each get() by passing the Retrofit from
 * taxiApiProvider to the module. The static create wraps the module and provider, and the static
 * provide method calls the module directly and rejects a null result.
 */
package smsverification;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import sd.lemon.data.supportrequest.SupportRequestRetrofitService;

/**
 * Provider for SupportRequestRetrofitService, created through the module from the taxi Retrofit.
 */
public final class SupportRequestServiceFactory implements Provider<SupportRequestRetrofitService> {
  private final SmsVerificationModule module;

  /**
   * Called again on each get().
   */
  private final Provider<Retrofit> taxiApiProvider;

  public SupportRequestServiceFactory(SmsVerificationModule module,
      Provider<Retrofit> taxiApiProvider) {
    this.module = module;
    this.taxiApiProvider = taxiApiProvider;
  }

  @Override
  public SupportRequestRetrofitService get() {
    return provideSupportRequestService(module, taxiApiProvider.get());
  }

  public static SupportRequestServiceFactory create(SmsVerificationModule module,
      Provider<Retrofit> taxiApiProvider) {
    return new SupportRequestServiceFactory(module, taxiApiProvider);
  }

  public static SupportRequestRetrofitService provideSupportRequestService(
      SmsVerificationModule instance, Retrofit taxiApi) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideSupportRequestService(taxiApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
