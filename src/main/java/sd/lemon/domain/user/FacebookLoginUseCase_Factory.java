/*
 * Builds a FacebookLoginUseCase on each get() call by pulling a UsersRepository from the supplied
 * Provider; create wraps a Provider in a factory, and newInstance skips the Provider when a
 * repository is already at hand.
 */
package sd.lemon.domain.user;

import javax.inject.Provider;

public final class FacebookLoginUseCase_Factory implements Provider {
    private final Provider<UsersRepository> repositoryProvider;

    public FacebookLoginUseCase_Factory(Provider<UsersRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public FacebookLoginUseCase get() {
        return newInstance(repositoryProvider.get());
    }

    public static FacebookLoginUseCase_Factory create(
            Provider<UsersRepository> repositoryProvider) {
        return new FacebookLoginUseCase_Factory(repositoryProvider);
    }

    public static FacebookLoginUseCase newInstance(UsersRepository repository) {
        return new FacebookLoginUseCase(repository);
    }
}
