/*
 * Builds CancelOrderUseCase instances for injection. Each get call asks the repository provider
 * for an OrdersRepository and wraps it in a new use case. The static create and newInstance
 * helpers build the factory, or a use case, directly.
 */
package sd.lemon.food.domain.order;

import javax.inject.Provider;

public final class CancelOrderUseCase_Factory implements Provider {
  private final Provider<OrdersRepository> repositoryProvider;

  public CancelOrderUseCase_Factory(Provider<OrdersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CancelOrderUseCase get() {
    return new CancelOrderUseCase(repositoryProvider.get());
  }

  public static CancelOrderUseCase_Factory create(
      Provider<OrdersRepository> repositoryProvider) {
    return new CancelOrderUseCase_Factory(repositoryProvider);
  }

  public static CancelOrderUseCase newInstance(OrdersRepository repository) {
    return new CancelOrderUseCase(repository);
  }
}
