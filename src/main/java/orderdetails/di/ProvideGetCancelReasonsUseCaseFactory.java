package orderdetails.di;

import sd.lemon.domain.order.GetCancelReasonsUseCase;
import sd.lemon.domain.order.OrdersRepository;
import c9.a_2;
import u7.b_2;

/**
 * Supplies a GetCancelReasonsUseCase that OrderDetailsModule builds from an OrdersRepository. No
 * instance is kept here, so every get() reads the repository provider and calls the module again.
 */
public final class ProvideGetCancelReasonsUseCaseFactory implements a_2<GetCancelReasonsUseCase> {
    private final OrderDetailsModule module;
    private final a_2<OrdersRepository> orderRepositoryProvider;

    public ProvideGetCancelReasonsUseCaseFactory(OrderDetailsModule orderDetailsModule, a_2<OrdersRepository> ordersRepositoryProvider) {
        this.module = orderDetailsModule;
        this.orderRepositoryProvider = ordersRepositoryProvider;
    }

    public static ProvideGetCancelReasonsUseCaseFactory create(OrderDetailsModule orderDetailsModule, a_2<OrdersRepository> ordersRepositoryProvider) {
        return new ProvideGetCancelReasonsUseCaseFactory(orderDetailsModule, ordersRepositoryProvider);
    }

    /**
     * The message passed along states that the module method must not return null.
     */
    public static GetCancelReasonsUseCase provideCancelReasonsUseCase(OrderDetailsModule orderDetailsModule, OrdersRepository ordersRepository) {
        return b_2.c(orderDetailsModule.provideGetCancelReasonsUseCase(ordersRepository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GetCancelReasonsUseCase get() {
        return provideCancelReasonsUseCase(this.module, this.orderRepositoryProvider.get());
    }
}
