/*
 * Provider that builds a new GetOrdersUseCase on each get() call, taking an OrdersRepository from
 * the wrapped provider at that moment. create wraps a repository provider, and newInstance builds
 * directly from a repository.
 */
package sd.lemon.domain.order;

import javax.inject.Provider;

public final class GetOrdersUseCase_Factory implements Provider<GetOrdersUseCase> {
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
