/*
 * Supplies the use case for current orders: get resolves an orders repository from the held
 * provider and asks the module to wrap it. The static method can be used directly with a ready
 * repository, and it turns a null module result into a NullPointerException.
 */
package order.di;

import javax.inject.Provider;

import sd.lemon.domain.order.GetCurrentOrdersUseCase;
import sd.lemon.domain.order.OrdersRepository;

import dagger.internal.Preconditions;

public final class CurrentOrdersUseCaseFactory implements Provider<GetCurrentOrdersUseCase> {
  private final MainActivityModule module;

  private final Provider<OrdersRepository> ordersProvider;

  public CurrentOrdersUseCaseFactory(
      MainActivityModule module, Provider<OrdersRepository> ordersProvider) {
    this.module = module;
    this.ordersProvider = ordersProvider;
  }

  public static CurrentOrdersUseCaseFactory create(
      MainActivityModule module, Provider<OrdersRepository> ordersProvider) {
    return new CurrentOrdersUseCaseFactory(module, ordersProvider);
  }

  public static GetCurrentOrdersUseCase provideCurrentOrdersUseCase(
      MainActivityModule instance, OrdersRepository orders) {
    return Preconditions.checkNotNull(
        instance.provideCurrentOrdersUseCase(orders),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GetCurrentOrdersUseCase get() {
    // Holds no cached value; repeated calls make repeated module calls unless the caller wraps
    // this provider, as the component does with DoubleCheck.
    return provideCurrentOrdersUseCase(module, ordersProvider.get());
  }
}
