/*
 * Supplies a GetOrderByIdUseCase by taking an OrdersRepository from ordersRepositoryProvider and
 * passing it to TalsaZoModule.provideGetOrderByIdUseCase. The static method holds the call and the
 * null check, so it can be used without a provider instance.
 */
package talsazo.di2;

import sd.lemon.food.domain.order.GetOrderByIdUseCase;
import sd.lemon.food.domain.order.OrdersRepository;

public final class OrderByIdUseCaseProvider implements javax.inject.Provider<GetOrderByIdUseCase> {
    private final TalsaZoModule module;

    private final javax.inject.Provider<OrdersRepository> ordersRepositoryProvider;

    public OrderByIdUseCaseProvider(TalsaZoModule module,
            javax.inject.Provider<OrdersRepository> ordersRepositoryProvider) {
        this.module = module;
        this.ordersRepositoryProvider = ordersRepositoryProvider;
    }

    public static OrderByIdUseCaseProvider create(TalsaZoModule module,
            javax.inject.Provider<OrdersRepository> ordersRepositoryProvider) {
        return new OrderByIdUseCaseProvider(module, ordersRepositoryProvider);
    }

    public static GetOrderByIdUseCase provideOrderByIdUseCase(TalsaZoModule instance,
            OrdersRepository ordersRepository) {
        return dagger.internal.Preconditions.checkNotNull(instance.provideGetOrderByIdUseCase(ordersRepository),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GetOrderByIdUseCase get() {
        // Each call requests a repository and builds through the module again. The component wraps
        // this provider so the use case is built once per component.
        return provideOrderByIdUseCase(this.module, this.ordersRepositoryProvider.get());
    }
}
