/*
 * Builds GetOrderByIdUseCase instances. Each get call asks the repository provider for an
 * OrdersRepository and wraps it in a new use case. The static helpers build the factory, or a use
 * case, from the given argument directly.
 */
package sd.lemon.food.domain.order;

import javax.inject.Provider;

public final class GetOrderByIdUseCase_Factory implements Provider {
  private final Provider<OrdersRepository> repositoryProvider;

  public GetOrderByIdUseCase_Factory(Provider<OrdersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetOrderByIdUseCase get() {
    return new GetOrderByIdUseCase(repositoryProvider.get());
  }

  public static GetOrderByIdUseCase_Factory create(Provider<OrdersRepository> repositoryProvider) {
    return new GetOrderByIdUseCase_Factory(repositoryProvider);
  }

  public static GetOrderByIdUseCase newInstance(OrdersRepository repository) {
    return new GetOrderByIdUseCase(repository);
  }
}
