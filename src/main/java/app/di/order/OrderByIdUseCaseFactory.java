/*
 * A Dagger Provider that builds a GetOrderByIdUseCase by passing the repository from its provider
 * to OrdersModule.provideGetOrderByIdUseCase.
 */
package app.di.order;

import sd.lemon.food.domain.order.GetOrderByIdUseCase;
import sd.lemon.food.domain.order.OrdersRepository;

public final class OrderByIdUseCaseFactory implements javax.inject.Provider<GetOrderByIdUseCase> {
  private final OrdersModule module;

  private final javax.inject.Provider<OrdersRepository> ordersRepositoryProvider;

  public OrderByIdUseCaseFactory(OrdersModule module,
      javax.inject.Provider<OrdersRepository> ordersRepositoryProvider) {
    this.module = module;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
  }

  @Override
  public GetOrderByIdUseCase get() {
    // The repository is resolved on every call, and the result is reused only when this factory
    // sits behind a caching provider.
    return provideOrderByIdUseCase(module, ordersRepositoryProvider.get());
  }

  public static OrderByIdUseCaseFactory create(OrdersModule module,
      javax.inject.Provider<OrdersRepository> ordersRepositoryProvider) {
    return new OrderByIdUseCaseFactory(module, ordersRepositoryProvider);
  }

  /**
   * A null from the module method throws NullPointerException with the given message.
   */
  public static GetOrderByIdUseCase provideOrderByIdUseCase(OrdersModule instance,
      OrdersRepository ordersRepository) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideGetOrderByIdUseCase(ordersRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
