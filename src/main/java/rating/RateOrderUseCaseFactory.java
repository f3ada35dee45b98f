/*
 * Produces the RateOrderUseCase by giving an OrdersRepository to
 * RatingModule.provideRateOrderUseCase. get() takes the repository from its provider and goes
 * through the static method, which does not allow null.
 */
package rating;

import sd.lemon.food.domain.order.OrdersRepository;
import sd.lemon.food.domain.order.RateOrderUseCase;

import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class RateOrderUseCaseFactory implements Provider<RateOrderUseCase> {
  private final RatingModule module;

  private final Provider<OrdersRepository> repositoryProvider;

  public RateOrderUseCaseFactory(RatingModule module,
      Provider<OrdersRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static RateOrderUseCaseFactory create(RatingModule module,
      Provider<OrdersRepository> repositoryProvider) {
    return new RateOrderUseCaseFactory(module, repositoryProvider);
  }

  public static RateOrderUseCase provideRateOrderUseCase(RatingModule instance,
      OrdersRepository repository) {
    // The module constructs a new RateOrderUseCase around the repository on each call. Any caching
    // comes from the DoubleCheck wrapper in the component.
    return checkNotNull(instance.provideRateOrderUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RateOrderUseCase get() {
    // The component's repository provider is cached, so use cases built here share one repository.
    return provideRateOrderUseCase(module, repositoryProvider.get());
  }
}
