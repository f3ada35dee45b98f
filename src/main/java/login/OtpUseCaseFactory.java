/*
 * Adapts LoginModule.provideOtpUseCase to a Provider: each get() takes a UsersRepository from the
 * upstream provider and has the module build a new OTPUseCase, without caching.
 */
package login;

import sd.lemon.domain.user.OTPUseCase;
import sd.lemon.domain.user.UsersRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class OtpUseCaseFactory implements Provider<OTPUseCase> {
  private final LoginModule module;

  private final Provider<UsersRepository> usersRepositoryProvider;

  public OtpUseCaseFactory(LoginModule module, Provider<UsersRepository> usersRepositoryProvider) {
    this.module = module;
    this.usersRepositoryProvider = usersRepositoryProvider;
  }

  @Override
  public OTPUseCase get() {
    return provideOtpUseCase(module, usersRepositoryProvider.get());
  }

  public static OtpUseCaseFactory create(LoginModule module,
      Provider<UsersRepository> usersRepositoryProvider) {
    return new OtpUseCaseFactory(module, usersRepositoryProvider);
  }

  public static OTPUseCase provideOtpUseCase(LoginModule instance,
      UsersRepository usersRepository) {
    // Rejects a null module result with NullPointerException; the static form also lets callers
    // build the use case without a factory instance.
    return Preconditions.checkNotNull(instance.provideOtpUseCase(usersRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
