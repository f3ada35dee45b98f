/*
 * Supplies a GetOrderByIdUseCase. get takes an OrdersRepository from the stored provider and hands
 * it, with the module, to provideUseCase, which asks the module to build the use case and throws
 * NullPointerException if the module returns null. This class caches nothing; the trip-link
 * component wraps it so the use case is built once per component.
 */
package order.di2;

import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.domain.order.OrdersRepository;

public final class GetOrderByIdUseCaseFactory implements javax.inject.Provider {
    private final OrderModule module;

    private final javax.inject.Provider<OrdersRepository> repositoryProvider;

    public GetOrderByIdUseCaseFactory(OrderModule module, javax.inject.Provider<OrdersRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public GetOrderByIdUseCase get() {
        return provideUseCase(module, repositoryProvider.get());
    }

    public static GetOrderByIdUseCaseFactory create(OrderModule module, javax.inject.Provider<OrdersRepository> repositoryProvider) {
        return new GetOrderByIdUseCaseFactory(module, repositoryProvider);
    }

    public static GetOrderByIdUseCase provideUseCase(OrderModule module, OrdersRepository repository) {
        return dagger.internal.Preconditions.checkNotNull(module.provideGetOrderByIdUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
