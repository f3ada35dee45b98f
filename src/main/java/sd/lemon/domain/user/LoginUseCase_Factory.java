/*
 * Supplies LoginUseCase instances: get() builds a new one from whatever UsersRepository the
 * wrapped Provider returns at that moment, create wraps a Provider, and newInstance builds
 * directly from a repository.
 */
package sd.lemon.domain.user;

import javax.inject.Provider;

public final class LoginUseCase_Factory implements Provider {
    private final Provider<UsersRepository> repositoryProvider;

    public LoginUseCase_Factory(Provider<UsersRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public LoginUseCase get() {
        return newInstance(repositoryProvider.get());
    }

    public static LoginUseCase_Factory create(Provider<UsersRepository> repositoryProvider) {
        return new LoginUseCase_Factory(repositoryProvider);
    }

    public static LoginUseCase newInstance(UsersRepository repository) {
        return new LoginUseCase(repository);
    }
}
