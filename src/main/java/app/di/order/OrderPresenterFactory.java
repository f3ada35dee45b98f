/*
 * A Dagger Provider that assembles an OrderDetailsPresenter from two schedulers, three order use
 * cases, the messaging socket, the message-loading use case and the session. get resolves all
 * eight providers and passes them, in a fixed order, to OrdersModule.provideChatPresenter through
 * the static provideOrderPresenter, which also rejects a null result.
 */
package app.di.order;

import chat.LoadMessagesUseCase;
import app.injection.OrderDetailsPresenter;
import rx.Scheduler;
import sd.lemon.app.di.socket.MessagingSocket;
import sd.lemon.food.domain.order.CancelOrderUseCase;
import sd.lemon.food.domain.order.GetCancelReasonsUseCase;
import sd.lemon.food.domain.order.GetOrderByIdUseCase;
import app.config2.Session;

public final class OrderPresenterFactory implements javax.inject.Provider<OrderDetailsPresenter> {
  private final OrdersModule module;

  /**
   * The two Scheduler providers share a type, so only the order in which the constructor arguments
   * are passed tells them apart.
   */
  private final javax.inject.Provider<Scheduler> uiThreadProvider;

  private final javax.inject.Provider<Scheduler> ioThreadProvider;

  private final javax.inject.Provider<GetOrderByIdUseCase> getOrderByIdUseCaseProvider;

  private final javax.inject.Provider<GetCancelReasonsUseCase> getCancelReasonsUseCaseProvider;

  private final javax.inject.Provider<CancelOrderUseCase> cancelOrderUseCaseProvider;

  private final javax.inject.Provider<MessagingSocket> socketProvider;

  private final javax.inject.Provider<LoadMessagesUseCase> loadMessagesUseCaseProvider;

  private final javax.inject.Provider<Session> sessionProvider;

  /**
   * Arguments are stored positionally, so the caller must pass them in exactly this sequence;
   * DaggerOrderComponent passes the UI scheduler before the IO one.
   */
  public OrderPresenterFactory(OrdersModule module, javax.inject.Provider<Scheduler> uiThreadProvider,
      javax.inject.Provider<Scheduler> ioThreadProvider,
      javax.inject.Provider<GetOrderByIdUseCase> getOrderByIdUseCaseProvider,
      javax.inject.Provider<GetCancelReasonsUseCase> getCancelReasonsUseCaseProvider,
      javax.inject.Provider<CancelOrderUseCase> cancelOrderUseCaseProvider,
      javax.inject.Provider<MessagingSocket> socketProvider,
      javax.inject.Provider<LoadMessagesUseCase> loadMessagesUseCaseProvider, javax.inject.Provider<Session> sessionProvider) {
    this.module = module;
    this.uiThreadProvider = uiThreadProvider;
    this.ioThreadProvider = ioThreadProvider;
    this.getOrderByIdUseCaseProvider = getOrderByIdUseCaseProvider;
    this.getCancelReasonsUseCaseProvider = getCancelReasonsUseCaseProvider;
    this.cancelOrderUseCaseProvider = cancelOrderUseCaseProvider;
    this.socketProvider = socketProvider;
    this.loadMessagesUseCaseProvider = loadMessagesUseCaseProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public OrderDetailsPresenter get() {
    // Every provider is called on each get, in argument order, so a provider that does not cache
    // creates a new dependency each time a presenter is built.
    return provideOrderPresenter(module, uiThreadProvider.get(), ioThreadProvider.get(),
        getOrderByIdUseCaseProvider.get(), getCancelReasonsUseCaseProvider.get(), cancelOrderUseCaseProvider.get(), socketProvider.get(), loadMessagesUseCaseProvider.get(), sessionProvider.get());
  }

  public static OrderPresenterFactory create(OrdersModule module,
      javax.inject.Provider<Scheduler> uiThreadProvider, javax.inject.Provider<Scheduler> ioThreadProvider,
      javax.inject.Provider<GetOrderByIdUseCase> getOrderByIdUseCaseProvider,
      javax.inject.Provider<GetCancelReasonsUseCase> getCancelReasonsUseCaseProvider,
      javax.inject.Provider<CancelOrderUseCase> cancelOrderUseCaseProvider,
      javax.inject.Provider<MessagingSocket> socketProvider,
      javax.inject.Provider<LoadMessagesUseCase> loadMessagesUseCaseProvider, javax.inject.Provider<Session> sessionProvider) {
    // Creates only a factory; nothing is resolved until get is called.
    return new OrderPresenterFactory(module, uiThreadProvider, ioThreadProvider, getOrderByIdUseCaseProvider, getCancelReasonsUseCaseProvider, cancelOrderUseCaseProvider, socketProvider, loadMessagesUseCaseProvider, sessionProvider);
  }

  /**
   * Parameter order mirrors the module method. uiThread and ioThread are both Scheduler, so
   * swapping them compiles silently but hands each role the other scheduler. loadMessagesUseCase is the
   * LoadMessagesUseCase from OrderDatabaseFactory.
   */
  public static OrderDetailsPresenter provideOrderPresenter(OrdersModule instance,
      Scheduler uiThread, Scheduler ioThread, GetOrderByIdUseCase getOrderByIdUseCase,
      GetCancelReasonsUseCase getCancelReasonsUseCase, CancelOrderUseCase cancelOrderUseCase,
      MessagingSocket socket, LoadMessagesUseCase loadMessagesUseCase, Session session) {
    // Throws NullPointerException with the given message if the module returns null.
    return dagger.internal.Preconditions.checkNotNull(instance.provideChatPresenter(uiThread, ioThread, getOrderByIdUseCase, getCancelReasonsUseCase, cancelOrderUseCase, socket, loadMessagesUseCase, session), "Cannot return null from a non-@Nullable @Provides method");
  }
}
