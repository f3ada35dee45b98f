/*
 * Supplies a GetOrderByIdUseCase by taking an orders repository from its provider and passing it
 * to the driver tracking module. In the component it sits on the cached orders repository, which
 * uses the taxi Retrofit and the shared converter.
 */
package talsazo.di;

import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.domain.order.OrdersRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class GetOrderByIdUseCaseFactory implements Provider<GetOrderByIdUseCase> {
  private final TalsaZoModule module;

  private final Provider<OrdersRepository> repositoryProvider;

  public GetOrderByIdUseCaseFactory(
      TalsaZoModule module, Provider<OrdersRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetOrderByIdUseCase get() {
    return provideGetOrderByIdUseCase(module, repositoryProvider.get());
  }

  public static GetOrderByIdUseCaseFactory create(
      TalsaZoModule module, Provider<OrdersRepository> repositoryProvider) {
    return new GetOrderByIdUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Static path for callers holding a repository; a null use case from the module throws
   * NullPointerException.
   */
  public static GetOrderByIdUseCase provideGetOrderByIdUseCase(
      TalsaZoModule instance, OrdersRepository repository) {
    return Preconditions.checkNotNull(
        instance.provideGetOrderByIdUseCase(repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
