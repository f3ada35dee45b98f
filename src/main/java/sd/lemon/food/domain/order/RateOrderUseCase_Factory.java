package sd.lemon.food.domain.order;

import c9.a_2;

public final class RateOrderUseCase_Factory implements a_2 {
  private final a_2<OrdersRepository> repositoryProvider;

  public RateOrderUseCase_Factory(a_2<OrdersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RateOrderUseCase get() {
    return new RateOrderUseCase(repositoryProvider.get());
  }

  public static RateOrderUseCase_Factory create(a_2<OrdersRepository> repositoryProvider) {
    return new RateOrderUseCase_Factory(repositoryProvider);
  }

  /**
   * Builds directly from a repository already in hand, skipping repositoryProvider.
   */
  public static RateOrderUseCase newInstance(OrdersRepository repository) {
    return new RateOrderUseCase(repository);
  }
}
