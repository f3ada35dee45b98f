/*
 * Makes a LogoutUseCase by handing a UsersRepository from its provider to
 * UserModule.provideLogoutUseCase. get() fetches the repository on each call, and the static
 * method serves callers that already have one.
 */
package user.logout.di;

import sd.lemon.domain.user.LogoutUseCase;
import sd.lemon.domain.user.UsersRepository;

public final class LogoutUseCaseFactory implements javax.inject.Provider<LogoutUseCase> {
  private final UserModule userModule;

  private final javax.inject.Provider<UsersRepository> provider;

  public LogoutUseCaseFactory(
		  UserModule userModule, javax.inject.Provider<UsersRepository> provider) {
    this.userModule = userModule;
    this.provider = provider;
  }

  @Override
  public LogoutUseCase get() {
    return provideLogoutUseCase(userModule, provider.get());
  }

  public static LogoutUseCaseFactory create(
		  UserModule userModule, javax.inject.Provider<UsersRepository> provider) {
    return new LogoutUseCaseFactory(userModule, provider);
  }

  public static LogoutUseCase provideLogoutUseCase(
		  UserModule instance, UsersRepository usersRepository) {
    // If the module returns null, a NullPointerException with the message below is thrown instead.
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideLogoutUseCase(usersRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
