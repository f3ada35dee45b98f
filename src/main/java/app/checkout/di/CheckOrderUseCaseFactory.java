package app.checkout.di;

import sd.lemon.food.domain.order.CheckOrderUseCase;
import sd.lemon.food.domain.order.OrdersRepository;

public final class CheckOrderUseCaseFactory implements c9.a_2<CheckOrderUseCase> {
  private final CheckoutModule module;

  private final c9.a_2<OrdersRepository> ordersRepositoryProvider;

  public CheckOrderUseCaseFactory(
      CheckoutModule module,
      c9.a_2<OrdersRepository> ordersRepositoryProvider) {
    this.module = module;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
  }

  @Override
  public CheckOrderUseCase get() {
    return provideCheckOrderUseCase(module, ordersRepositoryProvider.get());
  }

  public static CheckOrderUseCaseFactory create(
      CheckoutModule module,
      c9.a_2<OrdersRepository> ordersRepositoryProvider) {
    return new CheckOrderUseCaseFactory(module, ordersRepositoryProvider);
  }

  public static CheckOrderUseCase provideCheckOrderUseCase(
      CheckoutModule instance, OrdersRepository ordersRepository) {
    return u7.b_2.c(
        instance.provideCheckOrderUseCase(ordersRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
