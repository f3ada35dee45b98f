package sd.lemon.food.domain.order;

import c9.a_2;

public final class GetOrderByIdUseCase_Factory implements a_2 {
  private final a_2<OrdersRepository> repositoryProvider;

  public GetOrderByIdUseCase_Factory(a_2<OrdersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetOrderByIdUseCase get() {
    return new GetOrderByIdUseCase(repositoryProvider.get());
  }

  public static GetOrderByIdUseCase_Factory create(a_2<OrdersRepository> repositoryProvider) {
    return new GetOrderByIdUseCase_Factory(repositoryProvider);
  }

  /**
   * Builds directly from a repository already in hand, without going through repositoryProvider.
   */
  public static GetOrderByIdUseCase newInstance(OrdersRepository repository) {
    return new GetOrderByIdUseCase(repository);
  }
}
