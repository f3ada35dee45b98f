/*
 * Supplies a GetCancelReasonsUseCase by taking an OrdersRepository from its provider and handing
 * it to OrderDetailsModule.provideGetCancelReasonsUseCase. The static provideCancelReasonsUseCase
 * does that work, so a caller that already holds a repository can skip the Provider layer, and
 * get() only resolves the repository first.
 */
package orderdetails.di;

import sd.lemon.domain.order.GetCancelReasonsUseCase;
import sd.lemon.domain.order.OrdersRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideGetCancelReasonsUseCaseFactory implements Provider<GetCancelReasonsUseCase> {
    private final OrderDetailsModule module;
    private final Provider<OrdersRepository> orderRepositoryProvider;

    public ProvideGetCancelReasonsUseCaseFactory(OrderDetailsModule orderDetailsModule, Provider<OrdersRepository> ordersRepositoryProvider) {
        this.module = orderDetailsModule;
        this.orderRepositoryProvider = ordersRepositoryProvider;
    }

    public static ProvideGetCancelReasonsUseCaseFactory create(OrderDetailsModule orderDetailsModule, Provider<OrdersRepository> ordersRepositoryProvider) {
        return new ProvideGetCancelReasonsUseCaseFactory(orderDetailsModule, ordersRepositoryProvider);
    }

    public static GetCancelReasonsUseCase provideCancelReasonsUseCase(OrderDetailsModule orderDetailsModule, OrdersRepository ordersRepository) {
        // A null from the module ends here as a NullPointerException carrying this message,
        // instead of being returned to the caller.
        return Preconditions.checkNotNull(orderDetailsModule.provideGetCancelReasonsUseCase(ordersRepository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GetCancelReasonsUseCase get() {
        // Each get() asks the repository provider again and calls the module again; nothing is
        // cached here.
        return provideCancelReasonsUseCase(this.module, this.orderRepositoryProvider.get());
    }
}
