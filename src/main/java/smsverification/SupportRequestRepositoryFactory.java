/*
 * Supplies SupportRequestRepository objects. On each get() it resolves a
 * SupportRequestRetrofitService from its provider and hands it to SmsVerificationModule. A null
 * result is rejected with a NullPointerException carrying the given message.
 */
package smsverification;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import sd.lemon.data.supportrequest.SupportRequestRetrofitService;
import sd.lemon.domain.supportrequest.SupportRequestRepository;

public final class SupportRequestRepositoryFactory
    implements Provider<SupportRequestRepository> {
  private final SmsVerificationModule module;

  private final Provider<SupportRequestRetrofitService> serviceProvider;

  public SupportRequestRepositoryFactory(SmsVerificationModule module,
      Provider<SupportRequestRetrofitService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SupportRequestRepository get() {
    // The service provider passed in by the component is cached, so every repository built here
    // wraps the same service instance.
    return provideSupportRequestRepository(module, serviceProvider.get());
  }

  public static SupportRequestRepositoryFactory create(SmsVerificationModule module,
      Provider<SupportRequestRetrofitService> serviceProvider) {
    return new SupportRequestRepositoryFactory(module, serviceProvider);
  }

  public static SupportRequestRepository provideSupportRequestRepository(
      SmsVerificationModule instance, SupportRequestRetrofitService service) {
    return Preconditions.checkNotNull(instance.provideSupportRequestRepository(service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
