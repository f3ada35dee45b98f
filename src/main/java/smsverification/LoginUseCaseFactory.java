/*
 * Supplies LoginUseCase objects: get() resolves the UsersRepository provider and asks
 * SmsVerificationModule to build the use case around it. A null result is rejected with a
 * NullPointerException.
 */
package smsverification;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import sd.lemon.domain.user.LoginUseCase;
import sd.lemon.domain.user.UsersRepository;

public final class LoginUseCaseFactory implements Provider<LoginUseCase> {
  private final SmsVerificationModule module;

  private final Provider<UsersRepository> repositoryProvider;

  public LoginUseCaseFactory(SmsVerificationModule module,
      Provider<UsersRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoginUseCase get() {
    return provideLoginUseCase(module, repositoryProvider.get());
  }

  /**
   * create only stores the arguments; neither provider is called until get().
   */
  public static LoginUseCaseFactory create(SmsVerificationModule module,
      Provider<UsersRepository> repositoryProvider) {
    return new LoginUseCaseFactory(module, repositoryProvider);
  }

  public static LoginUseCase provideLoginUseCase(SmsVerificationModule instance,
      UsersRepository usersRepository) {
    return Preconditions.checkNotNull(instance.provideLoginUseCase(usersRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
