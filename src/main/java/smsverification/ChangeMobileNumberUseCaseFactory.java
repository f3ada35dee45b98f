/*
 * Supplies ChangeMobileNumberUseCase objects to the dependency graph. Each get() takes a
 * UsersRepository from its provider and hands it to SmsVerificationModule's matching provide
 * method. The static provide method can also be used on its own, and it turns a null result into a
 * NullPointerException carrying the given message.
 */
package smsverification;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import sd.lemon.domain.user.ChangeMobileNumberUseCase;
import sd.lemon.domain.user.UsersRepository;

public final class ChangeMobileNumberUseCaseFactory
    implements Provider<ChangeMobileNumberUseCase> {
  private final SmsVerificationModule module;

  private final Provider<UsersRepository> repositoryProvider;

  public ChangeMobileNumberUseCaseFactory(SmsVerificationModule module,
      Provider<UsersRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ChangeMobileNumberUseCase get() {
    // A new use case is built on every call; SmsVerificationComponentImpl wraps this factory in
    // DoubleCheck, so it runs once per component.
    return provideChangeMobileNumberUseCase(module, repositoryProvider.get());
  }

  public static ChangeMobileNumberUseCaseFactory create(SmsVerificationModule module,
      Provider<UsersRepository> repositoryProvider) {
    return new ChangeMobileNumberUseCaseFactory(module, repositoryProvider);
  }

  public static ChangeMobileNumberUseCase provideChangeMobileNumberUseCase(
      SmsVerificationModule instance, UsersRepository usersRepository) {
    return Preconditions.checkNotNull(instance.provideChangeMobileNumberUseCase(usersRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
