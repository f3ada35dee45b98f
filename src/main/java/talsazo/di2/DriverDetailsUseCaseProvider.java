package talsazo.di2;

import sd.lemon.food.domain.driver.DriversRepository;
import sd.lemon.food.domain.driver.GetDriverDetailsUseCase;

/**
 * Supplies GetDriverDetailsUseCase from a DriversRepository.
 */
public final class DriverDetailsUseCaseProvider implements c9.a_2<GetDriverDetailsUseCase> {

    private final TalsaZoModule module;

    private final c9.a_2<DriversRepository> driversRepositoryProvider;

    public DriverDetailsUseCaseProvider(TalsaZoModule module,
            c9.a_2<DriversRepository> driversRepositoryProvider) {
        this.module = module;
        this.driversRepositoryProvider = driversRepositoryProvider;
    }

    public static DriverDetailsUseCaseProvider create(TalsaZoModule module,
            c9.a_2<DriversRepository> driversRepositoryProvider) {
        return new DriverDetailsUseCaseProvider(module, driversRepositoryProvider);
    }

    /**
     * A static entry that needs no provider instance. The message states that the module method
     * must not return null.
     */
    public static GetDriverDetailsUseCase provideDriverDetailsUseCase(TalsaZoModule instance,
            DriversRepository driversRepository) {
        return u7.b_2.c(instance.provideGetDriverDetailsUseCase(driversRepository),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Fetches the repository on each call, and the module creates a new use case each time.
     */
    @Override
    public GetDriverDetailsUseCase get() {
        return provideDriverDetailsUseCase(this.module, this.driversRepositoryProvider.get());
    }
}
