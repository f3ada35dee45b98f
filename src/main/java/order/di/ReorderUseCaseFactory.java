/*
 * Supplies a reorder use case by passing a repository from the held provider to the module's
 * factory method. The static method can be used directly as well, and it rejects a null result
 * from the module with a NullPointerException.
 */
package order.di;

import javax.inject.Provider;

import sd.lemon.domain.order.OrdersRepository;
import sd.lemon.domain.order.ReorderUseCase;

import dagger.internal.Preconditions;

public final class ReorderUseCaseFactory implements Provider<ReorderUseCase> {
  private final MainActivityModule module;

  private final Provider<OrdersRepository> ordersProvider;

  public ReorderUseCaseFactory(
      MainActivityModule module, Provider<OrdersRepository> ordersProvider) {
    this.module = module;
    this.ordersProvider = ordersProvider;
  }

  public static ReorderUseCaseFactory create(
      MainActivityModule module, Provider<OrdersRepository> ordersProvider) {
    return new ReorderUseCaseFactory(module, ordersProvider);
  }

  public static ReorderUseCase provideReorderUseCase(
      MainActivityModule instance, OrdersRepository orders) {
    return Preconditions.checkNotNull(
        instance.provideReorderUseCase(orders),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ReorderUseCase get() {
    // Each call builds a new use case through the module, and the component keeps one per
    // component by wrapping this provider in DoubleCheck.
    return provideReorderUseCase(module, ordersProvider.get());
  }
}
