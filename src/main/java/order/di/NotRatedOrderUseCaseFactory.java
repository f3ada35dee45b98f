/*
 * Supplies the use case for an order not yet rated: get takes a repository from the held provider
 * and hands it to the module. The static method serves callers that already hold a repository, and
 * it throws NullPointerException with a message if the module returns null.
 */
package order.di;

import javax.inject.Provider;

import sd.lemon.domain.order.GetNotRatedOrderUseCase;
import sd.lemon.domain.order.OrdersRepository;

import dagger.internal.Preconditions;

public final class NotRatedOrderUseCaseFactory implements Provider<GetNotRatedOrderUseCase> {
  private final MainActivityModule module;

  private final Provider<OrdersRepository> ordersProvider;

  public NotRatedOrderUseCaseFactory(
      MainActivityModule module, Provider<OrdersRepository> ordersProvider) {
    this.module = module;
    this.ordersProvider = ordersProvider;
  }

  public static NotRatedOrderUseCaseFactory create(
      MainActivityModule module, Provider<OrdersRepository> ordersProvider) {
    return new NotRatedOrderUseCaseFactory(module, ordersProvider);
  }

  public static GetNotRatedOrderUseCase provideNotRatedOrderUseCase(
      MainActivityModule instance, OrdersRepository orders) {
    return Preconditions.checkNotNull(
        instance.provideNotRatedOrderUseCase(orders),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GetNotRatedOrderUseCase get() {
    // Both the provider and the module run on every call; reuse within one component comes from
    // the component's DoubleCheck wrapper.
    return provideNotRatedOrderUseCase(module, ordersProvider.get());
  }
}
