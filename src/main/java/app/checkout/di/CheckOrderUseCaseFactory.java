/*
 * Supplies a CheckOrderUseCase by taking an OrdersRepository from its provider and passing it to
 * CheckoutModule.provideCheckOrderUseCase through the static provide method. Nothing is cached
 * here. Each get() call goes back to the module, so one shared use case needs an outer memoizing
 * wrapper, such as the DoubleCheck that the checkout component applies.
 */
package app.checkout.di;

import sd.lemon.food.domain.order.CheckOrderUseCase;
import sd.lemon.food.domain.order.OrdersRepository;

public final class CheckOrderUseCaseFactory implements javax.inject.Provider<CheckOrderUseCase> {
  private final CheckoutModule module;

  private final javax.inject.Provider<OrdersRepository> ordersRepositoryProvider;

  public CheckOrderUseCaseFactory(
      CheckoutModule module,
      javax.inject.Provider<OrdersRepository> ordersRepositoryProvider) {
    this.module = module;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
  }

  @Override
  public CheckOrderUseCase get() {
    // The repository is resolved fresh on each call. Whether it is the same object each time
    // depends on how the repository provider was wrapped.
    return provideCheckOrderUseCase(module, ordersRepositoryProvider.get());
  }

  public static CheckOrderUseCaseFactory create(
      CheckoutModule module,
      javax.inject.Provider<OrdersRepository> ordersRepositoryProvider) {
    return new CheckOrderUseCaseFactory(module, ordersRepositoryProvider);
  }

  public static CheckOrderUseCase provideCheckOrderUseCase(
      CheckoutModule instance, OrdersRepository ordersRepository) {
    // A null from the module becomes a NullPointerException with this message. The failure then
    // shows up here rather than later at the injection site.
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideCheckOrderUseCase(ordersRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
