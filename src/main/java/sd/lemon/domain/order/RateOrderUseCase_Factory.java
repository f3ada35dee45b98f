/*
 * Supplies RateOrderUseCase objects through javax.inject Provider. get() asks repositoryProvider
 * for an OrdersRepository on every call and wraps it in a new use case, so nothing is cached here.
 * newInstance builds one from a repository already in hand.
 */
package sd.lemon.domain.order;

import javax.inject.Provider;

public final class RateOrderUseCase_Factory implements Provider {

  private final Provider<OrdersRepository> repositoryProvider;

  public RateOrderUseCase_Factory(Provider<OrdersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static RateOrderUseCase_Factory create(Provider<OrdersRepository> repositoryProvider) {
    return new RateOrderUseCase_Factory(repositoryProvider);
  }

  public static RateOrderUseCase newInstance(OrdersRepository repository) {
    return new RateOrderUseCase(repository);
  }

  @Override
  public RateOrderUseCase get() {
    return new RateOrderUseCase(repositoryProvider.get());
  }
}
