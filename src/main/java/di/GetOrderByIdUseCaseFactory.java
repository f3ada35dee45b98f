/*
 * Supplies GetOrderByIdUseCase by resolving an orders repository and passing it to
 * RatingModule.provideGetOrderByIdUseCase. In the component, the repository provider is the same
 * cached one used for rating orders, so both use cases share a repository.
 */
package di;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.domain.order.OrdersRepository;

public final class GetOrderByIdUseCaseFactory implements Provider<GetOrderByIdUseCase> {
  private final RatingModule module;

  private final Provider<OrdersRepository> ordersRepositoryProvider;

  public GetOrderByIdUseCaseFactory(RatingModule module,
      Provider<OrdersRepository> ordersRepositoryProvider) {
    this.module = module;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
  }

  public static GetOrderByIdUseCaseFactory create(RatingModule module,
      Provider<OrdersRepository> ordersRepositoryProvider) {
    return new GetOrderByIdUseCaseFactory(module, ordersRepositoryProvider);
  }

  /**
   * A null result from the module raises a NullPointerException here rather than reaching the
   * presenter.
   */
  public static GetOrderByIdUseCase provideGetOrderByIdUseCase(RatingModule module,
      OrdersRepository ordersRepository) {
    return Preconditions.checkNotNull(
        module.provideGetOrderByIdUseCase(ordersRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GetOrderByIdUseCase get() {
    return provideGetOrderByIdUseCase(module, ordersRepositoryProvider.get());
  }
}
