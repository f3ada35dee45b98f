/*
 * Supplies GetOrdersUseCase objects for injection. Each get call pulls an OrdersRepository from
 * the stored provider and builds a fresh use case. The create helper makes the factory, and
 * newInstance wraps a repository already in hand.
 */
package sd.lemon.food.domain.order;

import javax.inject.Provider;

public final class GetOrdersUseCase_Factory implements Provider {
  private final Provider<OrdersRepository> repositoryProvider;

  public GetOrdersUseCase_Factory(Provider<OrdersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetOrdersUseCase get() {
    return new GetOrdersUseCase(repositoryProvider.get());
  }

  public static GetOrdersUseCase_Factory create(Provider<OrdersRepository> repositoryProvider) {
    return new GetOrdersUseCase_Factory(repositoryProvider);
  }

  public static GetOrdersUseCase newInstance(OrdersRepository repository) {
    return new GetOrdersUseCase(repository);
  }
}
