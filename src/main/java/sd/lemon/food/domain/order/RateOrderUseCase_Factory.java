/*
 * Creates RateOrderUseCase instances for injection. Every get call fetches an OrdersRepository
 * from the held provider and wraps it in a new use case. The static helpers build the factory, or
 * a use case, directly.
 */
package sd.lemon.food.domain.order;

import javax.inject.Provider;

public final class RateOrderUseCase_Factory implements Provider {
  private final Provider<OrdersRepository> repositoryProvider;

  public RateOrderUseCase_Factory(Provider<OrdersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RateOrderUseCase get() {
    return new RateOrderUseCase(repositoryProvider.get());
  }

  public static RateOrderUseCase_Factory create(Provider<OrdersRepository> repositoryProvider) {
    return new RateOrderUseCase_Factory(repositoryProvider);
  }

  public static RateOrderUseCase newInstance(OrdersRepository repository) {
    return new RateOrderUseCase(repository);
  }
}
