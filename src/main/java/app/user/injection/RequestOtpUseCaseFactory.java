/*
 * Produces a RequestOtpToChangeMobileNumberUseCase by fetching a UsersRepository from its provider
 * and passing it to RequestOtpModule, which wraps the repository in a new use case. get and the
 * static provide method follow one path that ends in a null check.
 */
package app.user.injection;

import sd.lemon.domain.user.RequestOtpToChangeMobileNumberUseCase;
import sd.lemon.domain.user.UsersRepository;

import static dagger.internal.Preconditions.checkNotNull;

import javax.inject.Provider;

public final class RequestOtpUseCaseFactory implements Provider<RequestOtpToChangeMobileNumberUseCase> {

    private final RequestOtpModule module;
    private final Provider<UsersRepository> usersRepositoryProvider;

    public RequestOtpUseCaseFactory(RequestOtpModule module,
                                    Provider<UsersRepository> usersRepositoryProvider) {
        this.module = module;
        this.usersRepositoryProvider = usersRepositoryProvider;
    }

    public static RequestOtpUseCaseFactory create(RequestOtpModule module,
                                                  Provider<UsersRepository> usersRepositoryProvider) {
        return new RequestOtpUseCaseFactory(module, usersRepositoryProvider);
    }

    public static RequestOtpToChangeMobileNumberUseCase provideRequestOtpToChangeMobileNumberUseCase(
            RequestOtpModule module,
            UsersRepository repository
    ) {
        // Any null returned by the module is replaced by a NullPointerException with this message.
        return checkNotNull(module.provideRequestOtpToChangeMobileNumberUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RequestOtpToChangeMobileNumberUseCase get() {
        // The repository provider is asked on every get. In DaggerRequestOtpComponent that
        // provider is cached, so repeated calls there share one repository.
        return provideRequestOtpToChangeMobileNumberUseCase(module, usersRepositoryProvider.get());
    }
}
