package sd.lemon.food.domain.order;

import c9.a_2;

public final class CheckOrderUseCase_Factory implements a_2 {
  private final a_2<OrdersRepository> repositoryProvider;

  public CheckOrderUseCase_Factory(a_2<OrdersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CheckOrderUseCase get() {
    return new CheckOrderUseCase(repositoryProvider.get());
  }

  public static CheckOrderUseCase_Factory create(a_2<OrdersRepository> repositoryProvider) {
    return new CheckOrderUseCase_Factory(repositoryProvider);
  }

  /**
   * Builds directly from a repository already in hand, skipping repositoryProvider.
   */
  public static CheckOrderUseCase newInstance(OrdersRepository repository) {
    return new CheckOrderUseCase(repository);
  }
}
