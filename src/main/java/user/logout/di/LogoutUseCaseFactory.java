package user.logout.di;

import sd.lemon.domain.user.LogoutUseCase;
import sd.lemon.domain.user.UsersRepository;

/**
 * Supplies LogoutUseCase through UserModule. Each get() pulls a UsersRepository from the provider
 * first, so any exception from building the repository propagates out of this call.
 */
public final class LogoutUseCaseFactory implements c9.a_2<LogoutUseCase> {
  private final UserModule userModule;

  private final c9.a_2<UsersRepository> provider;

  public LogoutUseCaseFactory(
		  UserModule userModule, c9.a_2<UsersRepository> provider) {
    this.userModule = userModule;
    this.provider = provider;
  }

  @Override
  public LogoutUseCase get() {
    return provideLogoutUseCase(userModule, provider.get());
  }

  public static LogoutUseCaseFactory create(
		  UserModule userModule, c9.a_2<UsersRepository> provider) {
    return new LogoutUseCaseFactory(userModule, provider);
  }

  /**
   * Takes an already-built repository and passes it straight to provideLogoutUseCase.
   */
  public static LogoutUseCase provideLogoutUseCase(
		  UserModule instance, UsersRepository usersRepository) {
    return u7.b_2.c(
        instance.provideLogoutUseCase(usersRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
