/*
 * Builds an OrderListPresenter on demand from a view, a GetOrdersUseCase and a session, each
 * pulled from its own provider and handed to the module's provideOrderListPresenter. It holds no
 * cache itself; the order list component wraps it in DoubleCheck so one presenter exists per
 * component.
 */
package orders.di;

import app.config2.Session;
import sd.lemon.domain.order.GetOrdersUseCase;
import sd.lemon.orders.OrderListPresenter;
import sd.lemon.orders.OrderListView;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class OrderListPresenterFactory implements Provider<OrderListPresenter> {
  private final OrdersModule module;

  private final Provider<OrderListView> viewProvider;

  private final Provider<GetOrdersUseCase> useCaseProvider;

  private final Provider<Session> sessionProvider;

  public OrderListPresenterFactory(
      OrdersModule module,
      Provider<OrderListView> viewProvider,
      Provider<GetOrdersUseCase> useCaseProvider,
      Provider<Session> sessionProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.useCaseProvider = useCaseProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public OrderListPresenter get() {
    // All three providers are read on every call, so on an unwrapped factory each get() may
    // trigger a fresh use case and repository chain.
    return providePresenter(
        module, viewProvider.get(), useCaseProvider.get(), sessionProvider.get());
  }

  public static OrderListPresenterFactory create(
      OrdersModule module,
      Provider<OrderListView> viewProvider,
      Provider<GetOrdersUseCase> useCaseProvider,
      Provider<Session> sessionProvider) {
    return new OrderListPresenterFactory(module, viewProvider, useCaseProvider, sessionProvider);
  }

  /**
   * Static entry for callers that already hold the three values; a null presenter from the module
   * throws NullPointerException.
   */
  public static OrderListPresenter providePresenter(
      OrdersModule instance,
      OrderListView view,
      GetOrdersUseCase useCase,
      Session session) {
    return Preconditions.checkNotNull(
        instance.provideOrderListPresenter(view, useCase, session),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
