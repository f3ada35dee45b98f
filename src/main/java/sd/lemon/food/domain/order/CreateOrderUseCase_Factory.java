/*
 * Produces CreateOrderUseCase instances: each get call fetches an OrdersRepository from the held
 * provider and passes it to a new use case. The create helper builds the factory, and newInstance
 * builds a use case from a repository already in hand.
 */
package sd.lemon.food.domain.order;

import javax.inject.Provider;

public final class CreateOrderUseCase_Factory implements Provider {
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
