/*
 * Supplies a CheckOrderUseCase by asking its provider for a repository and passing it to
 * BookModule.provideCheckOrderUseCase. Nothing is cached, so each get() builds a new use case
 * unless the caller wraps this factory.
 */
package lemon.book.di;

import javax.inject.Provider;

import sd.lemon.domain.order.CheckOrderUseCase;
import sd.lemon.domain.order.OrdersRepository;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CheckOrderUseCaseFactory implements Provider<CheckOrderUseCase> {
  private final BookModule module;

  private final Provider<OrdersRepository> ordersRepositoryProvider;

  public CheckOrderUseCaseFactory(BookModule module,
      Provider<OrdersRepository> ordersRepositoryProvider) {
    this.module = module;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
  }

  @Override
  public CheckOrderUseCase get() {
    return proxyProvideCheckOrderUseCase(module, ordersRepositoryProvider.get());
  }

  public static CheckOrderUseCaseFactory create(BookModule module,
      Provider<OrdersRepository> ordersRepositoryProvider) {
    return new CheckOrderUseCaseFactory(module, ordersRepositoryProvider);
  }

  public static CheckOrderUseCase proxyProvideCheckOrderUseCase(BookModule instance,
      OrdersRepository ordersRepository) {
    // A null result from the module throws NullPointerException with this message instead of
    // letting null into the graph.
    return Preconditions.checkNotNull(instance.provideCheckOrderUseCase(ordersRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
