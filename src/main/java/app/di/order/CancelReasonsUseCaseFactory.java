/*
 * A Dagger Provider that builds a GetCancelReasonsUseCase from the repository provider, calling
 * the module method provideGetCancelReasonsUseCase, whose name differs from this class's own
 * static method.
 */
package app.di.order;

import sd.lemon.food.domain.order.GetCancelReasonsUseCase;
import sd.lemon.food.domain.order.OrdersRepository;

public final class CancelReasonsUseCaseFactory implements javax.inject.Provider<GetCancelReasonsUseCase> {
  private final OrdersModule module;

  private final javax.inject.Provider<OrdersRepository> ordersRepositoryProvider;

  public CancelReasonsUseCaseFactory(OrdersModule module,
      javax.inject.Provider<OrdersRepository> ordersRepositoryProvider) {
    this.module = module;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
  }

  @Override
  public GetCancelReasonsUseCase get() {
    // Resolves the repository on every call, and a new use case comes back each time unless the
    // caller wraps this factory in a caching provider.
    return provideCancelReasonsUseCase(module, ordersRepositoryProvider.get());
  }

  public static CancelReasonsUseCaseFactory create(OrdersModule module,
      javax.inject.Provider<OrdersRepository> ordersRepositoryProvider) {
    return new CancelReasonsUseCaseFactory(module, ordersRepositoryProvider);
  }

  /**
   * Throws NullPointerException with the given message if the module returns null.
   */
  public static GetCancelReasonsUseCase provideCancelReasonsUseCase(OrdersModule instance,
      OrdersRepository ordersRepository) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideGetCancelReasonsUseCase(ordersRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
