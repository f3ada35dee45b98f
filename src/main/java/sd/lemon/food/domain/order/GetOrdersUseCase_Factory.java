package sd.lemon.food.domain.order;

import c9.a_2;

public final class GetOrdersUseCase_Factory implements a_2 {
  private final a_2<OrdersRepository> repositoryProvider;

  public GetOrdersUseCase_Factory(a_2<OrdersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetOrdersUseCase get() {
    return new GetOrdersUseCase(repositoryProvider.get());
  }

  public static GetOrdersUseCase_Factory create(a_2<OrdersRepository> repositoryProvider) {
    return new GetOrdersUseCase_Factory(repositoryProvider);
  }

  /**
   * Builds directly from a repository already in hand, skipping repositoryProvider.
   */
  public static GetOrdersUseCase newInstance(OrdersRepository repository) {
    return new GetOrdersUseCase(repository);
  }
}
