/*
 * Supplies a GetOrdersUseCase on demand by taking a repository from its provider and passing it to
 * the module's provideGetOrdersUseCase. Each get() goes to the module again, so any caching comes
 * from the DoubleCheck wrapper the order list component puts around this factory.
 */
package orders.di;

import sd.lemon.domain.order.GetOrdersUseCase;
import sd.lemon.domain.order.OrdersRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class GetOrdersUseCaseFactory implements Provider<GetOrdersUseCase> {
  private final OrdersModule module;

  private final Provider<OrdersRepository> repositoryProvider;

  public GetOrdersUseCaseFactory(
      OrdersModule module, Provider<OrdersRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetOrdersUseCase get() {
    return provideGetOrdersUseCase(module, repositoryProvider.get());
  }

  public static GetOrdersUseCaseFactory create(
      OrdersModule module, Provider<OrdersRepository> repositoryProvider) {
    return new GetOrdersUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Static so a component can build the use case without holding a factory; a null from the module
   * throws NullPointerException with the message below.
   */
  public static GetOrdersUseCase provideGetOrdersUseCase(
      OrdersModule instance, OrdersRepository ordersRepository) {
    return Preconditions.checkNotNull(
        instance.provideGetOrdersUseCase(ordersRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
