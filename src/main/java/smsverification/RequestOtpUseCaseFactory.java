/*
 * Supplies RequestOtpToChangeMobileNumberUseCase objects. It resolves the UsersRepository provider
 * on each get() and lets SmsVerificationModule build the use case. A null from the module is
 * rejected with a NullPointerException.
 */
package smsverification;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import sd.lemon.domain.user.RequestOtpToChangeMobileNumberUseCase;
import sd.lemon.domain.user.UsersRepository;

public final class RequestOtpUseCaseFactory implements Provider<RequestOtpToChangeMobileNumberUseCase> {
  private final SmsVerificationModule module;

  private final Provider<UsersRepository> repositoryProvider;

  public RequestOtpUseCaseFactory(SmsVerificationModule module,
      Provider<UsersRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RequestOtpToChangeMobileNumberUseCase get() {
    // Builds a fresh use case per call; the component caches it by wrapping this factory in
    // DoubleCheck.
    return provideRequestOtpUseCase(module, repositoryProvider.get());
  }

  public static RequestOtpUseCaseFactory create(SmsVerificationModule module,
      Provider<UsersRepository> repositoryProvider) {
    return new RequestOtpUseCaseFactory(module, repositoryProvider);
  }

  public static RequestOtpToChangeMobileNumberUseCase provideRequestOtpUseCase(
      SmsVerificationModule instance, UsersRepository usersRepository) {
    return Preconditions.checkNotNull(instance.provideRequestOtpUseCase(usersRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
