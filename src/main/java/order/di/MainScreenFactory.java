/*
 * A Provider that builds the main taxi screen's OrderPresenter from ten inputs: the order view,
 * seven order use cases, the session and the asset manager. The constructor and create only store
 * the module and the providers; no provider is called before get(). get() pulls each input in
 * parameter order, passes them to the module and rejects a null result.
 */
package order.di;

import android.content.res.AssetManager;

import app.config2.Session;

import javax.inject.Provider;

import sd.lemon.domain.order.CancelOrderUseCase;
import sd.lemon.domain.order.CreateOrderUseCase;
import sd.lemon.domain.order.GetCancelReasonsUseCase;
import sd.lemon.domain.order.GetCurrentOrdersUseCase;
import sd.lemon.domain.order.GetNotRatedOrderUseCase;
import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.domain.order.ReorderUseCase;
import sd.lemon.taxi.main.OrderPresenter;
import sd.lemon.taxi.main.OrderView;

import dagger.internal.Preconditions;

/**
 * Builds the OrderPresenter through module.provideMainScreen. This factory does no caching itself;
 * each get() asks all ten providers again.
 */
public final class MainScreenFactory implements Provider<OrderPresenter> {
  /**
   * The module does the actual construction of the presenter; this class only gathers its inputs.
   */
  private final MainActivityModule module;

  /**
   * The view arrives through a provider like the use cases, so the screen the presenter talks to
   * is whatever that provider returns when get() runs.
   */
  private final Provider<OrderView> viewProvider;

  private final Provider<CreateOrderUseCase> createOrderProvider;

  private final Provider<GetOrderByIdUseCase> orderByIdProvider;

  private final Provider<GetNotRatedOrderUseCase> notRatedOrderProvider;

  private final Provider<CancelOrderUseCase> cancelOrderProvider;

  private final Provider<ReorderUseCase> reorderProvider;

  private final Provider<GetCancelReasonsUseCase> cancelReasonsProvider;

  private final Provider<GetCurrentOrdersUseCase> currentOrdersProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<AssetManager> assetManagerProvider;

  /**
   * The arguments are positional, but each provider has a distinct type argument, so swapping two
   * of them fails to compile instead of miswiring the presenter.
   */
  public MainScreenFactory(
      MainActivityModule module,
      Provider<OrderView> viewProvider,
      Provider<CreateOrderUseCase> createOrderProvider,
      Provider<GetOrderByIdUseCase> orderByIdProvider,
      Provider<GetNotRatedOrderUseCase> notRatedOrderProvider,
      Provider<CancelOrderUseCase> cancelOrderProvider,
      Provider<ReorderUseCase> reorderProvider,
      Provider<GetCancelReasonsUseCase> cancelReasonsProvider,
      Provider<GetCurrentOrdersUseCase> currentOrdersProvider,
      Provider<Session> sessionProvider,
      Provider<AssetManager> assetManagerProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.createOrderProvider = createOrderProvider;
    this.orderByIdProvider = orderByIdProvider;
    this.notRatedOrderProvider = notRatedOrderProvider;
    this.cancelOrderProvider = cancelOrderProvider;
    this.reorderProvider = reorderProvider;
    this.cancelReasonsProvider = cancelReasonsProvider;
    this.currentOrdersProvider = currentOrdersProvider;
    this.sessionProvider = sessionProvider;
    this.assetManagerProvider = assetManagerProvider;
  }

  /**
   * Static form of the constructor with the same arguments in the same order; it adds no checks.
   */
  public static MainScreenFactory create(
      MainActivityModule module,
      Provider<OrderView> viewProvider,
      Provider<CreateOrderUseCase> createOrderProvider,
      Provider<GetOrderByIdUseCase> orderByIdProvider,
      Provider<GetNotRatedOrderUseCase> notRatedOrderProvider,
      Provider<CancelOrderUseCase> cancelOrderProvider,
      Provider<ReorderUseCase> reorderProvider,
      Provider<GetCancelReasonsUseCase> cancelReasonsProvider,
      Provider<GetCurrentOrdersUseCase> currentOrdersProvider,
      Provider<Session> sessionProvider,
      Provider<AssetManager> assetManagerProvider) {
    return new MainScreenFactory(module, viewProvider, createOrderProvider, orderByIdProvider,
        notRatedOrderProvider, cancelOrderProvider, reorderProvider, cancelReasonsProvider,
        currentOrdersProvider, sessionProvider, assetManagerProvider);
  }

  @Override
  public OrderPresenter get() {
    // The ten providers are called left to right, so an exception in one stops those after it from
    // being asked; a null from provideMainScreen throws a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.provideMainScreen(viewProvider.get(), createOrderProvider.get(),
            orderByIdProvider.get(), notRatedOrderProvider.get(), cancelOrderProvider.get(),
            reorderProvider.get(), cancelReasonsProvider.get(), currentOrdersProvider.get(),
            sessionProvider.get(), assetManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
