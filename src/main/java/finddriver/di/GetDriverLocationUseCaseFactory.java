/*
 * Builds a GetDriverLocationUseCase from a DriversRepository. get() takes the repository from its
 * provider and hands it to FindDriverModule, while proxyProvideGetDriverLocationUseCase does the
 * same with a repository already in hand. A null from the module becomes a NullPointerException
 * with the given message.
 */
package finddriver.di;

import sd.lemon.domain.driver.DriversRepository;
import sd.lemon.domain.driver.GetDriverLocationUseCase;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * A {@link Provider} for creating {@link GetDriverLocationUseCase} instances.
 */
public final class GetDriverLocationUseCaseFactory implements Provider<GetDriverLocationUseCase> {
    private final FindDriverModule module;

    private final Provider<DriversRepository> driversRepositoryProvider;

    public GetDriverLocationUseCaseFactory(
            FindDriverModule module, Provider<DriversRepository> driversRepositoryProvider) {
        this.module = module;
        this.driversRepositoryProvider = driversRepositoryProvider;
    }

    @Override
    public GetDriverLocationUseCase get() {
        return Preconditions.checkNotNull(
                module.provideGetDriverLocationUseCase(driversRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static GetDriverLocationUseCaseFactory create(
            FindDriverModule module, Provider<DriversRepository> driversRepositoryProvider) {
        // Only stores the arguments; neither the module nor the provider is touched until get()
        // runs.
        return new GetDriverLocationUseCaseFactory(module, driversRepositoryProvider);
    }

    /**
     * Proxies {@link FindDriverModule#provideGetDriverLocationUseCase(DriversRepository)}.
     */
    public static GetDriverLocationUseCase proxyProvideGetDriverLocationUseCase(
            FindDriverModule instance, DriversRepository driversRepository) {
        return Preconditions.checkNotNull(
                instance.provideGetDriverLocationUseCase(driversRepository),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
