/*
 * Provider that builds a new CreateOrderUseCase on each get() call, taking an OrdersRepository
 * from the wrapped provider at that moment. create wraps a repository provider, and newInstance
 * builds the use case from a repository already in hand.
 */
package sd.lemon.domain.order;

import javax.inject.Provider;

public final class CreateOrderUseCase_Factory implements Provider<CreateOrderUseCase> {
  private final Provider<OrdersRepository> repositoryProvider;

  public CreateOrderUseCase_Factory(Provider<OrdersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CreateOrderUseCase get() {
    return new CreateOrderUseCase(repositoryProvider.get());
  }

  public static CreateOrderUseCase_Factory create(Provider<OrdersRepository> repositoryProvider) {
    return new CreateOrderUseCase_Factory(repositoryProvider);
  }

  public static CreateOrderUseCase newInstance(OrdersRepository repository) {
    return new CreateOrderUseCase(repository);
  }
}
