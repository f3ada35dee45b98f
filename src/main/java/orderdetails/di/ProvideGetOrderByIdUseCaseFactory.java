/*
 * Supplies a GetOrderByIdUseCase by resolving an OrdersRepository and passing it to
 * OrderDetailsModule.provideGetOrderByIdUseCase. The static provideOrderByIdUseCase holds the
 * logic, and get() is a thin wrapper that fetches the repository first.
 */
package orderdetails.di;

import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.domain.order.OrdersRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideGetOrderByIdUseCaseFactory implements Provider<GetOrderByIdUseCase> {
    private final OrderDetailsModule module;
    private final Provider<OrdersRepository> orderRepositoryProvider;

    public ProvideGetOrderByIdUseCaseFactory(OrderDetailsModule orderDetailsModule, Provider<OrdersRepository> ordersRepositoryProvider) {
        this.module = orderDetailsModule;
        this.orderRepositoryProvider = ordersRepositoryProvider;
    }

    public static ProvideGetOrderByIdUseCaseFactory create(OrderDetailsModule orderDetailsModule, Provider<OrdersRepository> ordersRepositoryProvider) {
        return new ProvideGetOrderByIdUseCaseFactory(orderDetailsModule, ordersRepositoryProvider);
    }

    public static GetOrderByIdUseCase provideOrderByIdUseCase(OrderDetailsModule orderDetailsModule, OrdersRepository ordersRepository) {
        // checkNotNull turns a null module result into a NullPointerException with this message,
        // so no null use case is returned.
        return Preconditions.checkNotNull(orderDetailsModule.provideGetOrderByIdUseCase(ordersRepository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GetOrderByIdUseCase get() {
        // Nothing is cached: every call resolves the repository and calls the module afresh.
        return provideOrderByIdUseCase(this.module, this.orderRepositoryProvider.get());
    }
}
