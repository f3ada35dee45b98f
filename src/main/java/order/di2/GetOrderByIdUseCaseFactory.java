package order.di2;

import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.domain.order.OrdersRepository;

/**
 * Produces GetOrderByIdUseCase through OrderModule, using a repository taken from its provider on
 * each get() call.
 */
public final class GetOrderByIdUseCaseFactory implements c9.a_2 {
    private final OrderModule module;

    private final c9.a_2<OrdersRepository> repositoryProvider;

    public GetOrderByIdUseCaseFactory(OrderModule module, c9.a_2<OrdersRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public GetOrderByIdUseCase get() {
        return provideUseCase(module, repositoryProvider.get());
    }

    public static GetOrderByIdUseCaseFactory create(OrderModule module, c9.a_2<OrdersRepository> repositoryProvider) {
        return new GetOrderByIdUseCaseFactory(module, repositoryProvider);
    }

    /**
     * Static entry point that takes a ready repository, so the use case can be provided without a
     * provider.
     */
    public static GetOrderByIdUseCase provideUseCase(OrderModule module, OrdersRepository repository) {
        return u7.b_2.c(module.provideGetOrderByIdUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
