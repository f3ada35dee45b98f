/*
 * Supplies PostSupportRequestUseCase objects. get() resolves a SupportRequestRepository from its
 * provider and passes it to SmsVerificationModule. A null result becomes a NullPointerException
 * carrying the given message.
 */
package smsverification;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import sd.lemon.domain.supportrequest.PostSupportRequestUseCase;
import sd.lemon.domain.supportrequest.SupportRequestRepository;

public final class PostSupportRequestUseCaseFactory implements Provider<PostSupportRequestUseCase> {
  private final SmsVerificationModule module;

  private final Provider<SupportRequestRepository> repositoryProvider;

  public PostSupportRequestUseCaseFactory(SmsVerificationModule module,
      Provider<SupportRequestRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PostSupportRequestUseCase get() {
    // The repository provider the component passes in is a DoubleCheck-wrapped
    // SupportRequestRepositoryFactory, so every use case built here shares one repository per
    // component.
    return providePostSupportRequestUseCase(module, repositoryProvider.get());
  }

  public static PostSupportRequestUseCaseFactory create(SmsVerificationModule module,
      Provider<SupportRequestRepository> repositoryProvider) {
    return new PostSupportRequestUseCaseFactory(module, repositoryProvider);
  }

  public static PostSupportRequestUseCase providePostSupportRequestUseCase(
      SmsVerificationModule instance, SupportRequestRepository supportRequestRepository) {
    return Preconditions.checkNotNull(instance.providePostSupportRequestUseCase(supportRequestRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
