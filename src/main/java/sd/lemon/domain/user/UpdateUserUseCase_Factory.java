/*
 * Builds UpdateUserUseCase instances: get() takes a UsersRepository from the stored Provider and
 * constructs a new use case each time, create wraps a Provider in a factory, and newInstance
 * constructs one from a repository.
 */
package sd.lemon.domain.user;

import javax.inject.Provider;

public final class UpdateUserUseCase_Factory implements Provider {
    private final Provider<UsersRepository> repositoryProvider;

    public UpdateUserUseCase_Factory(Provider<UsersRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public UpdateUserUseCase get() {
        return newInstance(repositoryProvider.get());
    }

    public static UpdateUserUseCase_Factory create(Provider<UsersRepository> repositoryProvider) {
        return new UpdateUserUseCase_Factory(repositoryProvider);
    }

    public static UpdateUserUseCase newInstance(UsersRepository repository) {
        return new UpdateUserUseCase(repository);
    }
}
