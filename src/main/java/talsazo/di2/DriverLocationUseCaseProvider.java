/*
 * Supplies a GetDriverLocationUseCase: get() takes a DriversRepository from the upstream provider
 * and passes it to TalsaZoModule.provideGetDriverLocationUseCase. The static provide method does
 * the same work for a caller that already holds the module and the repository.
 */
package talsazo.di2;

import sd.lemon.food.domain.driver.DriversRepository;
import sd.lemon.food.domain.driver.GetDriverLocationUseCase;

public final class DriverLocationUseCaseProvider implements javax.inject.Provider<GetDriverLocationUseCase> {
    private final TalsaZoModule module;

    private final javax.inject.Provider<DriversRepository> driversRepositoryProvider;

    public DriverLocationUseCaseProvider(TalsaZoModule module,
            javax.inject.Provider<DriversRepository> driversRepositoryProvider) {
        this.module = module;
        this.driversRepositoryProvider = driversRepositoryProvider;
    }

    public static DriverLocationUseCaseProvider create(TalsaZoModule module,
            javax.inject.Provider<DriversRepository> driversRepositoryProvider) {
        return new DriverLocationUseCaseProvider(module, driversRepositoryProvider);
    }

    public static GetDriverLocationUseCase provideDriverLocationUseCase(TalsaZoModule instance,
            DriversRepository driversRepository) {
        return dagger.internal.Preconditions.checkNotNull(instance.provideGetDriverLocationUseCase(driversRepository),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GetDriverLocationUseCase get() {
        // The repository is fetched before the module call, so an exception from the repository
        // chain surfaces here. Nothing is cached at this level.
        return provideDriverLocationUseCase(this.module, this.driversRepositoryProvider.get());
    }
}
