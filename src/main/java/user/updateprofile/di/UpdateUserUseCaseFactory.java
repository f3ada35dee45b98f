/*
 * Provides UpdateUserUseCase by pulling a UsersRepository from its provider on each get() and
 * passing it to UpdateProfileModule, which throws NullPointerException if the module returns null.
 * Nothing is cached here; the component's DoubleCheck wrapper keeps one use case per component.
 */
package user.updateprofile.di;

import sd.lemon.domain.user.UpdateUserUseCase;
import sd.lemon.domain.user.UsersRepository;

/**
 * Creates DI provider for UpdateUserUseCase
 *
 */
public final class UpdateUserUseCaseFactory implements javax.inject.Provider<UpdateUserUseCase> {

    private final UpdateProfileModule module;

    private final javax.inject.Provider<UsersRepository> usersRepositoryProvider;

    public UpdateUserUseCaseFactory(UpdateProfileModule module,
                                    javax.inject.Provider<UsersRepository> usersRepositoryProvider) {
        this.module = module;
        this.usersRepositoryProvider = usersRepositoryProvider;
    }

    public static UpdateUserUseCaseFactory create(UpdateProfileModule module,
                                             javax.inject.Provider<UsersRepository> usersRepositoryProvider) {
        return new UpdateUserUseCaseFactory(module, usersRepositoryProvider);
    }

    /**
     * Usable without a provider when the repository is already at hand, with the same null check.
     */
    public static UpdateUserUseCase provideUpdateUserUseCase(UpdateProfileModule instance,
                                      UsersRepository usersRepository) {
        return dagger.internal.Preconditions.checkNotNull(
                instance.provideUpdateUserUseCase(usersRepository),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UpdateUserUseCase get() {
        // Resolves the repository on every call; with the component's cached repository provider,
        // that is always the shared instance.
        return provideUpdateUserUseCase(module, usersRepositoryProvider.get());
    }
}
