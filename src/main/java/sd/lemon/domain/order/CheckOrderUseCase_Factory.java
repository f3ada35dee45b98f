/*
 * Provider that builds a new CheckOrderUseCase on each get() call, taking an OrdersRepository from
 * the wrapped provider at that moment. create wraps a repository provider, and newInstance builds
 * directly from a repository.
 */
package sd.lemon.domain.order;

import javax.inject.Provider;

public final class CheckOrderUseCase_Factory implements Provider<CheckOrderUseCase> {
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

  public static CheckOrderUseCase newInstance(OrdersRepository repository) {
    return new CheckOrderUseCase(repository);
  }
}
