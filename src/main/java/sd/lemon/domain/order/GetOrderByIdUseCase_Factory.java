/*
 * Provider that builds a new GetOrderByIdUseCase on each get() call, taking an OrdersRepository
 * from the wrapped provider at that moment. create wraps a repository provider, and newInstance
 * builds the use case from a repository already in hand.
 */
package sd.lemon.domain.order;

import javax.inject.Provider;

public final class GetOrderByIdUseCase_Factory implements Provider<GetOrderByIdUseCase> {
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
