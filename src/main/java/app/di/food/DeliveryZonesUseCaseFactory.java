package app.di.food;

import sd.lemon.food.domain.zones.GetDeliveryZonesUseCase;
import sd.lemon.food.domain.zones.ZoneRepository;

/**
 * Supplies GetDeliveryZonesUseCase through FoodModule.provideGetDeliveryZonesUseCase, using the
 * ZoneRepository fetched on each get().
 */
public final class DeliveryZonesUseCaseFactory implements c9.a_2 {
    private final FoodModule module;

    private final c9.a_2<ZoneRepository> zoneRepositoryProvider;

    public DeliveryZonesUseCaseFactory(
            FoodModule module, c9.a_2<ZoneRepository> zoneRepositoryProvider) {
        this.module = module;
        this.zoneRepositoryProvider = zoneRepositoryProvider;
    }

    @Override
    public GetDeliveryZonesUseCase get() {
        return provideDeliveryZonesUseCase(module, zoneRepositoryProvider.get());
    }

    public static DeliveryZonesUseCaseFactory create(
            FoodModule module, c9.a_2<ZoneRepository> zoneRepositoryProvider) {
        return new DeliveryZonesUseCaseFactory(module, zoneRepositoryProvider);
    }

    /**
     * Static form of get() for callers that already hold a ZoneRepository. It needs no factory
     * instance.
     */
    public static GetDeliveryZonesUseCase provideDeliveryZonesUseCase(
            FoodModule instance, ZoneRepository repository) {
        return u7.b_2.c(
                instance.provideGetDeliveryZonesUseCase(repository),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
