/*
 * Supplies CheckOrderUseCase objects for injection: get pulls an OrdersRepository from the stored
 * provider on each call and builds a fresh use case around it.
 */
package sd.lemon.food.domain.order;

import javax.inject.Provider;

public final class CheckOrderUseCase_Factory implements Provider {
  private final Provider<OrdersRepository> repositoryProvider;

  public CheckOrderUseCase_Factory(Provider<OrdersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CheckOrderUseCase get() {
    return new CheckOrderUseCase(repositoryProvider.get());
  }

  public static CheckOrderUseCase_Factory create(Provider<OrdersRepository> repositoryProvider) {
    return new CheckOrderUseCase_Factory(repositoryProvider);
  }

  /**
   * Skips the provider and wraps the given repository directly, for callers that already hold one.
   */
  public static CheckOrderUseCase newInstance(OrdersRepository repository) {
    return new CheckOrderUseCase(repository);
  }
}
