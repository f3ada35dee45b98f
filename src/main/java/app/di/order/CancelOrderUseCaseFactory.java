/*
 * A Dagger Provider that builds a CancelOrderUseCase by handing the repository taken from its
 * provider to OrdersModule.provideCancelOrderUseCase each time get is called.
 */
package app.di.order;

import sd.lemon.food.domain.order.CancelOrderUseCase;
import sd.lemon.food.domain.order.OrdersRepository;

public final class CancelOrderUseCaseFactory implements javax.inject.Provider<CancelOrderUseCase> {
  private final OrdersModule module;

  private final javax.inject.Provider<OrdersRepository> ordersRepositoryProvider;

  public CancelOrderUseCaseFactory(OrdersModule module,
      javax.inject.Provider<OrdersRepository> ordersRepositoryProvider) {
    this.module = module;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
  }

  @Override
  public CancelOrderUseCase get() {
    // The repository provider is asked anew on every call, so it is shared only if that provider
    // caches it.
    return provideCancelOrderUseCase(module, ordersRepositoryProvider.get());
  }

  public static CancelOrderUseCaseFactory create(OrdersModule module,
      javax.inject.Provider<OrdersRepository> ordersRepositoryProvider) {
    return new CancelOrderUseCaseFactory(module, ordersRepositoryProvider);
  }

  /**
   * A null from the module method throws NullPointerException with this message, so a null use
   * case never reaches the caller.
   */
  public static CancelOrderUseCase provideCancelOrderUseCase(OrdersModule instance,
      OrdersRepository ordersRepository) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideCancelOrderUseCase(ordersRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
