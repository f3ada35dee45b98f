/*
 * Supplies a create-order use case by passing a repository from the held provider to the module's
 * factory method. The static provide method checks the result and throws NullPointerException with
 * a message if the module returned null, so callers never receive null.
 */
package order.di;

import javax.inject.Provider;

import sd.lemon.domain.order.CreateOrderUseCase;
import sd.lemon.domain.order.OrdersRepository;

import dagger.internal.Preconditions;

public final class CreateOrderUseCaseFactory implements Provider<CreateOrderUseCase> {
  private final MainActivityModule module;

  private final Provider<OrdersRepository> ordersProvider;

  public CreateOrderUseCaseFactory(
      MainActivityModule module, Provider<OrdersRepository> ordersProvider) {
    this.module = module;
    this.ordersProvider = ordersProvider;
  }

  public static CreateOrderUseCaseFactory create(
      MainActivityModule module, Provider<OrdersRepository> ordersProvider) {
    return new CreateOrderUseCaseFactory(module, ordersProvider);
  }

  public static CreateOrderUseCase provideCreateOrderUseCase(
      MainActivityModule instance, OrdersRepository orders) {
    return Preconditions.checkNotNull(
        instance.provideCreateOrderUseCase(orders),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CreateOrderUseCase get() {
    // Each call runs the module again; the component wraps this provider in DoubleCheck so that
    // one use case is kept per component.
    return provideCreateOrderUseCase(module, ordersProvider.get());
  }
}
