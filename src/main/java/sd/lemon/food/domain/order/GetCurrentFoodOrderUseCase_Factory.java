/*
 * Creates GetCurrentFoodOrderUseCase objects for injection. Every get call asks the stored
 * provider for an OrdersRepository and builds a new use case with it. The static create helper
 * wraps a provider in a factory, and newInstance skips the provider altogether.
 */
package sd.lemon.food.domain.order;

import javax.inject.Provider;

public final class GetCurrentFoodOrderUseCase_Factory implements Provider {
  private final Provider<OrdersRepository> repositoryProvider;

  public GetCurrentFoodOrderUseCase_Factory(Provider<OrdersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetCurrentFoodOrderUseCase get() {
    return new GetCurrentFoodOrderUseCase(repositoryProvider.get());
  }

  public static GetCurrentFoodOrderUseCase_Factory create(
      Provider<OrdersRepository> repositoryProvider) {
    return new GetCurrentFoodOrderUseCase_Factory(repositoryProvider);
  }

  public static GetCurrentFoodOrderUseCase newInstance(OrdersRepository repository) {
    return new GetCurrentFoodOrderUseCase(repository);
  }
}
