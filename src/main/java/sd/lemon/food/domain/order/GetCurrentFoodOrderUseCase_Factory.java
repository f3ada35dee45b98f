package sd.lemon.food.domain.order;

import c9.a_2;

public final class GetCurrentFoodOrderUseCase_Factory implements a_2 {
  private final a_2<OrdersRepository> repositoryProvider;

  public GetCurrentFoodOrderUseCase_Factory(a_2<OrdersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetCurrentFoodOrderUseCase get() {
    return new GetCurrentFoodOrderUseCase(repositoryProvider.get());
  }

  public static GetCurrentFoodOrderUseCase_Factory create(
      a_2<OrdersRepository> repositoryProvider) {
    return new GetCurrentFoodOrderUseCase_Factory(repositoryProvider);
  }

  /**
   * Builds directly from a repository already in hand, without going through repositoryProvider.
   */
  public static GetCurrentFoodOrderUseCase newInstance(OrdersRepository repository) {
    return new GetCurrentFoodOrderUseCase(repository);
  }
}
