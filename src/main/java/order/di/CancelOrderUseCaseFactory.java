/*
 * Supplies a cancel-order use case on demand: each get pulls an orders repository from the held
 * provider and hands it to the module's factory method. The static method can also be called on
 * its own, and it turns a null from the module into a NullPointerException that carries the
 * message.
 */
package order.di;

import javax.inject.Provider;

import sd.lemon.domain.order.CancelOrderUseCase;
import sd.lemon.domain.order.OrdersRepository;

import dagger.internal.Preconditions;

public final class CancelOrderUseCaseFactory implements Provider<CancelOrderUseCase> {
  private final MainActivityModule module;

  private final Provider<OrdersRepository> ordersProvider;

  public CancelOrderUseCaseFactory(
      MainActivityModule module, Provider<OrdersRepository> ordersProvider) {
    this.module = module;
    this.ordersProvider = ordersProvider;
  }

  public static CancelOrderUseCaseFactory create(
      MainActivityModule module, Provider<OrdersRepository> ordersProvider) {
    return new CancelOrderUseCaseFactory(module, ordersProvider);
  }

  public static CancelOrderUseCase provideCancelOrderUseCase(
      MainActivityModule instance, OrdersRepository orders) {
    return Preconditions.checkNotNull(
        instance.provideCancelOrderUseCase(orders),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CancelOrderUseCase get() {
    // Nothing is cached here; the module runs on every call, and any reuse comes from the
    // DoubleCheck wrapper the component puts around this provider.
    return provideCancelOrderUseCase(module, ordersProvider.get());
  }
}
