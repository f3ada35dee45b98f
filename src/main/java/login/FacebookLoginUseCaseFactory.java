/*
 * Wraps LoginModule.provideFacebookLoginUseCase as a Provider: get() pulls a UsersRepository from
 * the upstream provider and passes it to the module on every call, with no caching of its own.
 */
package login;

import sd.lemon.domain.user.FacebookLoginUseCase;
import sd.lemon.domain.user.UsersRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class FacebookLoginUseCaseFactory implements Provider<FacebookLoginUseCase> {
  private final LoginModule module;

  private final Provider<UsersRepository> usersRepositoryProvider;

  public FacebookLoginUseCaseFactory(LoginModule module,
      Provider<UsersRepository> usersRepositoryProvider) {
    this.module = module;
    this.usersRepositoryProvider = usersRepositoryProvider;
  }

  @Override
  public FacebookLoginUseCase get() {
    return provideFacebookLoginUseCase(module, usersRepositoryProvider.get());
  }

  public static FacebookLoginUseCaseFactory create(LoginModule module,
      Provider<UsersRepository> usersRepositoryProvider) {
    return new FacebookLoginUseCaseFactory(module, usersRepositoryProvider);
  }

  public static FacebookLoginUseCase provideFacebookLoginUseCase(LoginModule instance,
      UsersRepository usersRepository) {
    // A null from the module method becomes a NullPointerException here, instead of reaching the
    // use case's callers.
    return Preconditions.checkNotNull(instance.provideFacebookLoginUseCase(usersRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
