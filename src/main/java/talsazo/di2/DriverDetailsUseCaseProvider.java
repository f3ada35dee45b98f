/*
 * Builds a GetDriverDetailsUseCase by handing a repository from driversRepositoryProvider to
 * TalsaZoModule.provideGetDriverDetailsUseCase. The provider instance holds the module and the
 * upstream provider, while the static method makes the actual call, so a caller that already has a
 * repository can skip the provider.
 */
package talsazo.di2;

import sd.lemon.food.domain.driver.DriversRepository;
import sd.lemon.food.domain.driver.GetDriverDetailsUseCase;

public final class DriverDetailsUseCaseProvider implements javax.inject.Provider<GetDriverDetailsUseCase> {

    private final TalsaZoModule module;

    private final javax.inject.Provider<DriversRepository> driversRepositoryProvider;

    public DriverDetailsUseCaseProvider(TalsaZoModule module,
            javax.inject.Provider<DriversRepository> driversRepositoryProvider) {
        this.module = module;
        this.driversRepositoryProvider = driversRepositoryProvider;
    }

    public static DriverDetailsUseCaseProvider create(TalsaZoModule module,
            javax.inject.Provider<DriversRepository> driversRepositoryProvider) {
        return new DriverDetailsUseCaseProvider(module, driversRepositoryProvider);
    }

    public static GetDriverDetailsUseCase provideDriverDetailsUseCase(TalsaZoModule instance,
            DriversRepository driversRepository) {
        // Throws a NullPointerException with this message if the module returns null, so a null
        // use case never reaches the presenter.
        return dagger.internal.Preconditions.checkNotNull(instance.provideGetDriverDetailsUseCase(driversRepository),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GetDriverDetailsUseCase get() {
        return provideDriverDetailsUseCase(this.module, this.driversRepositoryProvider.get());
    }
}
