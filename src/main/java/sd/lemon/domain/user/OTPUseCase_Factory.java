/*
 * Produces OTPUseCase objects: get() pulls a UsersRepository from the held Provider and builds a
 * new use case, create wraps a Provider in a factory, and newInstance builds from a repository
 * directly.
 */
package sd.lemon.domain.user;

import javax.inject.Provider;

public final class OTPUseCase_Factory implements Provider {
    private final Provider<UsersRepository> repositoryProvider;

    public OTPUseCase_Factory(Provider<UsersRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public OTPUseCase get() {
        return newInstance(repositoryProvider.get());
    }

    public static OTPUseCase_Factory create(Provider<UsersRepository> repositoryProvider) {
        return new OTPUseCase_Factory(repositoryProvider);
    }

    public static OTPUseCase newInstance(UsersRepository repository) {
        return new OTPUseCase(repository);
    }
}
