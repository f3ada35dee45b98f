/*
 * Supplies OTPUseCase objects by resolving the UsersRepository provider on each get() and
 * delegating construction to SmsVerificationModule.
 */
package smsverification;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import sd.lemon.domain.user.OTPUseCase;
import sd.lemon.domain.user.UsersRepository;

public final class OtpUseCaseFactory implements Provider<OTPUseCase> {
  private final SmsVerificationModule module;

  private final Provider<UsersRepository> repositoryProvider;

  public OtpUseCaseFactory(SmsVerificationModule module,
      Provider<UsersRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OTPUseCase get() {
    return provideOtpUseCase(module, repositoryProvider.get());
  }

  public static OtpUseCaseFactory create(SmsVerificationModule module,
      Provider<UsersRepository> repositoryProvider) {
    return new OtpUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Static form usable with a repository already in hand; a null from the module throws
   * NullPointerException with this message.
   */
  public static OTPUseCase provideOtpUseCase(SmsVerificationModule instance,
      UsersRepository usersRepository) {
    return Preconditions.checkNotNull(instance.provideOtpUseCase(usersRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
