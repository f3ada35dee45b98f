package sd.lemon.food.domain.order;

import c9.a_2;

public final class CreateOrderUseCase_Factory implements a_2 {
  private final a_2<OrdersRepository> repositoryProvider;

  public CreateOrderUseCase_Factory(a_2<OrdersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CreateOrderUseCase get() {
    return new CreateOrderUseCase(repositoryProvider.get());
  }

  public static CreateOrderUseCase_Factory create(a_2<OrdersRepository> repositoryProvider) {
    return new CreateOrderUseCase_Factory(repositoryProvider);
  }

  /**
   * Builds directly from a repository already in hand, skipping repositoryProvider.
   */
  public static CreateOrderUseCase newInstance(OrdersRepository repository) {
    return new CreateOrderUseCase(repository);
  }
}
