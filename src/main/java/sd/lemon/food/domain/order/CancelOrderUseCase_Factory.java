package sd.lemon.food.domain.order;

import c9.a_2;

public final class CancelOrderUseCase_Factory implements a_2 {
  private final a_2<OrdersRepository> repositoryProvider;

  public CancelOrderUseCase_Factory(a_2<OrdersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CancelOrderUseCase get() {
    return new CancelOrderUseCase(repositoryProvider.get());
  }

  public static CancelOrderUseCase_Factory create(
      a_2<OrdersRepository> repositoryProvider) {
    return new CancelOrderUseCase_Factory(repositoryProvider);
  }

  /**
   * Builds directly from a repository already in hand, without going through repositoryProvider.
   */
  public static CancelOrderUseCase newInstance(OrdersRepository repository) {
    return new CancelOrderUseCase(repository);
  }
}
