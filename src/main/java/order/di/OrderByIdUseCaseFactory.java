/*
 * Supplies a use case that loads one order by id, built by the module from a repository drawn from
 * the held provider. The static method performs the module call with a null check that throws
 * NullPointerException rather than returning null.
 */
package order.di;

import javax.inject.Provider;

import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.domain.order.OrdersRepository;

import dagger.internal.Preconditions;

public final class OrderByIdUseCaseFactory implements Provider<GetOrderByIdUseCase> {
  private final MainActivityModule module;

  private final Provider<OrdersRepository> ordersProvider;

  public OrderByIdUseCaseFactory(
      MainActivityModule module, Provider<OrdersRepository> ordersProvider) {
    this.module = module;
    this.ordersProvider = ordersProvider;
  }

  public static OrderByIdUseCaseFactory create(
      MainActivityModule module, Provider<OrdersRepository> ordersProvider) {
    return new OrderByIdUseCaseFactory(module, ordersProvider);
  }

  public static GetOrderByIdUseCase provideOrderByIdUseCase(
      MainActivityModule instance, OrdersRepository orders) {
    return Preconditions.checkNotNull(
        instance.provideOrderByIdUseCase(orders),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GetOrderByIdUseCase get() {
    // No caching at this level: every call asks the repository provider and the module again.
    return provideOrderByIdUseCase(module, ordersProvider.get());
  }
}
