/*
 * Factory that builds a GetDeliveryZonesUseCase from a ZoneRepository using
 * FoodModule.provideGetDeliveryZonesUseCase.
 */
package app.di.food;

import sd.lemon.food.domain.zones.GetDeliveryZonesUseCase;
import sd.lemon.food.domain.zones.ZoneRepository;

public final class DeliveryZonesUseCaseFactory implements javax.inject.Provider {
    private final FoodModule module;

    private final javax.inject.Provider<ZoneRepository> zoneRepositoryProvider;

    public DeliveryZonesUseCaseFactory(
            FoodModule module, javax.inject.Provider<ZoneRepository> zoneRepositoryProvider) {
        this.module = module;
        this.zoneRepositoryProvider = zoneRepositoryProvider;
    }

    @Override
    public GetDeliveryZonesUseCase get() {
        // Fetches the repository on each call; in FoodComponentImpl that provider is
        // DoubleCheck-wrapped, so every use case it builds wraps the same repository.
        return provideDeliveryZonesUseCase(module, zoneRepositoryProvider.get());
    }

    public static DeliveryZonesUseCaseFactory create(
            FoodModule module, javax.inject.Provider<ZoneRepository> zoneRepositoryProvider) {
        return new DeliveryZonesUseCaseFactory(module, zoneRepositoryProvider);
    }

    /**
     * Passes the module's result through checkNotNull, so a null use case throws
     * NullPointerException rather than being injected.
     */
    public static GetDeliveryZonesUseCase provideDeliveryZonesUseCase(
            FoodModule instance, ZoneRepository repository) {
        return dagger.internal.Preconditions.checkNotNull(
                instance.provideGetDeliveryZonesUseCase(repository),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
