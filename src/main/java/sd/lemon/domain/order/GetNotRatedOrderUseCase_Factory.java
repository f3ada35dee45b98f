/*
 * Provider that builds a new GetNotRatedOrderUseCase on each get() call, taking an
 * OrdersRepository from the wrapped provider at that moment. create wraps a repository provider,
 * and newInstance builds the use case directly from a repository already in hand.
 */
package sd.lemon.domain.order;

import javax.inject.Provider;

public final class GetNotRatedOrderUseCase_Factory implements Provider<GetNotRatedOrderUseCase> {
  private final Provider<OrdersRepository> repositoryProvider;

  public GetNotRatedOrderUseCase_Factory(Provider<OrdersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetNotRatedOrderUseCase get() {
    return new GetNotRatedOrderUseCase(repositoryProvider.get());
  }

  public static GetNotRatedOrderUseCase_Factory create(
      Provider<OrdersRepository> repositoryProvider) {
    return new GetNotRatedOrderUseCase_Factory(repositoryProvider);
  }

  public static GetNotRatedOrderUseCase newInstance(OrdersRepository repository) {
    return new GetNotRatedOrderUseCase(repository);
  }
}
