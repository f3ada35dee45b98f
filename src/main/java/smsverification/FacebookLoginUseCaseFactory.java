/*
 * Supplies FacebookLoginUseCase objects by passing the UsersRepository from its provider to the
 * module on each get(). The module's result is returned unchanged unless it is null.
 */
package smsverification;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import sd.lemon.domain.user.FacebookLoginUseCase;
import sd.lemon.domain.user.UsersRepository;

public final class FacebookLoginUseCaseFactory implements Provider<FacebookLoginUseCase> {
  private final SmsVerificationModule module;

  private final Provider<UsersRepository> repositoryProvider;

  public FacebookLoginUseCaseFactory(SmsVerificationModule module,
      Provider<UsersRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FacebookLoginUseCase get() {
    return provideFacebookLoginUseCase(module, repositoryProvider.get());
  }

  public static FacebookLoginUseCaseFactory create(SmsVerificationModule module,
      Provider<UsersRepository> repositoryProvider) {
    return new FacebookLoginUseCaseFactory(module, repositoryProvider);
  }

  public static FacebookLoginUseCase provideFacebookLoginUseCase(SmsVerificationModule instance,
      UsersRepository usersRepository) {
    // A null from the module fails here with this message, so the error points at object creation
    // rather than at a later use.
    return Preconditions.checkNotNull(instance.provideFacebookLoginUseCase(usersRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
