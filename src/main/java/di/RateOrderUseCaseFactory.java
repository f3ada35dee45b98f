/*
 * Supplies RateOrderUseCase by resolving an orders repository and passing it to
 * RatingModule.provideRateOrderUseCase. In the component, that repository is the same cached
 * instance used by GetOrderByIdUseCase.
 */
package di;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import sd.lemon.domain.order.OrdersRepository;
import sd.lemon.domain.order.RateOrderUseCase;

public final class RateOrderUseCaseFactory implements Provider<RateOrderUseCase> {
  private final RatingModule module;

  private final Provider<OrdersRepository> ordersRepositoryProvider;

  public RateOrderUseCaseFactory(RatingModule module,
      Provider<OrdersRepository> ordersRepositoryProvider) {
    this.module = module;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
  }

  public static RateOrderUseCaseFactory create(RatingModule module,
      Provider<OrdersRepository> ordersRepositoryProvider) {
    return new RateOrderUseCaseFactory(module, ordersRepositoryProvider);
  }

  /**
   * A null use case from the module raises a NullPointerException with the message below.
   */
  public static RateOrderUseCase provideRateOrderUseCase(RatingModule module,
      OrdersRepository ordersRepository) {
    return Preconditions.checkNotNull(
        module.provideRateOrderUseCase(ordersRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RateOrderUseCase get() {
    return provideRateOrderUseCase(module, ordersRepositoryProvider.get());
  }
}
