/*
 * Creates UpdateDeviceTokenUseCase objects: each get() call asks the wrapped Provider for a
 * UsersRepository and builds a new use case around it, while the static create and newInstance
 * methods build a factory or a use case directly.
 */
package sd.lemon.domain.user;

import javax.inject.Provider;

public final class UpdateDeviceTokenUseCase_Factory implements Provider {
    private final Provider<UsersRepository> repositoryProvider;

    public UpdateDeviceTokenUseCase_Factory(Provider<UsersRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public UpdateDeviceTokenUseCase get() {
        return newInstance(repositoryProvider.get());
    }

    public static UpdateDeviceTokenUseCase_Factory create(
            Provider<UsersRepository> repositoryProvider) {
        return new UpdateDeviceTokenUseCase_Factory(repositoryProvider);
    }

    public static UpdateDeviceTokenUseCase newInstance(UsersRepository repository) {
        return new UpdateDeviceTokenUseCase(repository);
    }
}
