/*
 * Supplies a CreateOrderUseCase by resolving an OrdersRepository and passing it to
 * CheckoutModule.provideCreateOrderUseCase. It shares the same repository provider with the
 * check-order factory inside the checkout component. This class caches nothing, so each get() asks
 * the module again, and the component's DoubleCheck wrapper is what keeps one instance.
 */
package app.checkout.di;

import sd.lemon.food.domain.order.CreateOrderUseCase;
import sd.lemon.food.domain.order.OrdersRepository;

public final class CreateOrderUseCaseFactory implements javax.inject.Provider<CreateOrderUseCase> {
  private final CheckoutModule module;

  private final javax.inject.Provider<OrdersRepository> ordersRepositoryProvider;

  public CreateOrderUseCaseFactory(
      CheckoutModule module,
      javax.inject.Provider<OrdersRepository> ordersRepositoryProvider) {
    this.module = module;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
  }

  @Override
  public CreateOrderUseCase get() {
    // The repository provider is read on every call. The static method then does the null check.
    return provideCreateOrderUseCase(module, ordersRepositoryProvider.get());
  }

  public static CreateOrderUseCaseFactory create(
      CheckoutModule module,
      javax.inject.Provider<OrdersRepository> ordersRepositoryProvider) {
    return new CreateOrderUseCaseFactory(module, ordersRepositoryProvider);
  }

  public static CreateOrderUseCase provideCreateOrderUseCase(
      CheckoutModule instance, OrdersRepository ordersRepository) {
    // A null from the module is rejected with a NullPointerException that has this message.
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideCreateOrderUseCase(ordersRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
