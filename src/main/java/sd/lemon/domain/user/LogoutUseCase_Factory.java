/*
 * Creates a fresh LogoutUseCase on every get() call, fetching the UsersRepository from the wrapped
 * Provider each time; create builds the factory from a Provider and newInstance builds a use case
 * from a repository directly.
 */
package sd.lemon.domain.user;

import javax.inject.Provider;

public final class LogoutUseCase_Factory implements Provider {
    private final Provider<UsersRepository> repositoryProvider;

    public LogoutUseCase_Factory(Provider<UsersRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public LogoutUseCase get() {
        return newInstance(repositoryProvider.get());
    }

    public static LogoutUseCase_Factory create(Provider<UsersRepository> repositoryProvider) {
        return new LogoutUseCase_Factory(repositoryProvider);
    }

    public static LogoutUseCase newInstance(UsersRepository repository) {
        return new LogoutUseCase(repository);
    }
}
