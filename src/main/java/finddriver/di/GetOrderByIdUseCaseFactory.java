/*
 * Builds a GetOrderByIdUseCase from an OrdersRepository through FindDriverModule. It works either
 * lazily, through get() and repositoryProvider, or directly, through the static method. A null
 * result throws a NullPointerException.
 */
package finddriver.di;

import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.domain.order.OrdersRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class GetOrderByIdUseCaseFactory implements Provider<GetOrderByIdUseCase> {
  private final FindDriverModule module;

  private final Provider<OrdersRepository> repositoryProvider;

  public GetOrderByIdUseCaseFactory(FindDriverModule module,
      Provider<OrdersRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetOrderByIdUseCase get() {
    return Preconditions.checkNotNull(
        module.provideGetOrderByIdUseCase(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GetOrderByIdUseCaseFactory create(FindDriverModule module,
      Provider<OrdersRepository> repositoryProvider) {
    return new GetOrderByIdUseCaseFactory(module, repositoryProvider);
  }

  public static GetOrderByIdUseCase provideGetOrderByIdUseCase(FindDriverModule instance,
      OrdersRepository repository) {
    return Preconditions.checkNotNull(
        instance.provideGetOrderByIdUseCase(repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
