/*
 * Supplies the use case that fetches cancel reasons: get draws a repository from the held provider
 * and passes it to the module. The static method does the same for a repository the caller already
 * holds, and it rejects a null result with a NullPointerException.
 */
package order.di;

import javax.inject.Provider;

import sd.lemon.domain.order.GetCancelReasonsUseCase;
import sd.lemon.domain.order.OrdersRepository;

import dagger.internal.Preconditions;

public final class CancelReasonsUseCaseFactory implements Provider<GetCancelReasonsUseCase> {
  private final MainActivityModule module;

  private final Provider<OrdersRepository> ordersProvider;

  public CancelReasonsUseCaseFactory(
      MainActivityModule module, Provider<OrdersRepository> ordersProvider) {
    this.module = module;
    this.ordersProvider = ordersProvider;
  }

  public static CancelReasonsUseCaseFactory create(
      MainActivityModule module, Provider<OrdersRepository> ordersProvider) {
    return new CancelReasonsUseCaseFactory(module, ordersProvider);
  }

  public static GetCancelReasonsUseCase provideCancelReasonsUseCase(
      MainActivityModule instance, OrdersRepository orders) {
    return Preconditions.checkNotNull(
        instance.provideCancelReasonsUseCase(orders),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GetCancelReasonsUseCase get() {
    // The repository provider and the module are both queried anew on each call, and caching
    // happens only in the component.
    return provideCancelReasonsUseCase(module, ordersProvider.get());
  }
}
