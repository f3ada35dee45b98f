/*
 * Provider that builds a new CancelOrderUseCase on each get() call, taking an OrdersRepository
 * from the wrapped provider at that moment. create wraps a repository provider, and newInstance
 * builds the use case from a repository already in hand.
 */
package sd.lemon.domain.order;

import javax.inject.Provider;

public final class CancelOrderUseCase_Factory implements Provider<CancelOrderUseCase> {
  private final Provider<OrdersRepository> repositoryProvider;

  public CancelOrderUseCase_Factory(Provider<OrdersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CancelOrderUseCase get() {
    return new CancelOrderUseCase(repositoryProvider.get());
  }

  public static CancelOrderUseCase_Factory create(Provider<OrdersRepository> repositoryProvider) {
    return new CancelOrderUseCase_Factory(repositoryProvider);
  }

  public static CancelOrderUseCase newInstance(OrdersRepository repository) {
    return new CancelOrderUseCase(repository);
  }
}
