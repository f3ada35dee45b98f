package app.checkout.di;

import sd.lemon.food.domain.order.CreateOrderUseCase;
import sd.lemon.food.domain.order.OrdersRepository;

public final class CreateOrderUseCaseFactory implements c9.a_2<CreateOrderUseCase> {
  private final CheckoutModule module;

  private final c9.a_2<OrdersRepository> ordersRepositoryProvider;

  public CreateOrderUseCaseFactory(
      CheckoutModule module,
      c9.a_2<OrdersRepository> ordersRepositoryProvider) {
    this.module = module;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
  }

  @Override
  public CreateOrderUseCase get() {
    return provideCreateOrderUseCase(module, ordersRepositoryProvider.get());
  }

  public static CreateOrderUseCaseFactory create(
      CheckoutModule module,
      c9.a_2<OrdersRepository> ordersRepositoryProvider) {
    return new CreateOrderUseCaseFactory(module, ordersRepositoryProvider);
  }

  public static CreateOrderUseCase provideCreateOrderUseCase(
      CheckoutModule instance, OrdersRepository ordersRepository) {
    return u7.b_2.c(
        instance.provideCreateOrderUseCase(ordersRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
