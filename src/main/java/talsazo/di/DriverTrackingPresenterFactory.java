/*
 * Builds a DriverTrackingPresenter through the module from six dependencies: driver location,
 * driver details, order lookup, message loading, the messaging socket and the session. Each get()
 * pulls every dependency from its provider and passes them in that order to
 * provideTalsaZoPresenter. Unlike the other factories here, the module call and its null check sit
 * inline in get(), with no static provide method. The constructor and create only store the
 * providers.
 */
package talsazo.di;

import app.config2.Session;
import sd.lemon.app.di.socket.MessagingSocket;
import sd.lemon.domain.driver.GetDriverDetailsUseCase;
import sd.lemon.domain.driver.GetDriverLocationUseCase;
import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.taxi.talsazo.DriverTrackingPresenter;
import chat.LoadMessagesUseCase;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Asks all six providers on each get() and builds a new presenter unless wrapped in a cache.
 */
public final class DriverTrackingPresenterFactory implements Provider<DriverTrackingPresenter> {
  private final TalsaZoModule module;

  private final Provider<GetDriverLocationUseCase> driverLocationProvider;

  private final Provider<GetDriverDetailsUseCase> driverDetailsProvider;

  private final Provider<GetOrderByIdUseCase> orderByIdProvider;

  private final Provider<LoadMessagesUseCase> messagesProvider;

  private final Provider<MessagingSocket> socketProvider;

  private final Provider<Session> sessionProvider;

  /**
   * Providers are stored without being called; nothing is built until get().
   */
  public DriverTrackingPresenterFactory(
      TalsaZoModule module,
      Provider<GetDriverLocationUseCase> driverLocationProvider,
      Provider<GetDriverDetailsUseCase> driverDetailsProvider,
      Provider<GetOrderByIdUseCase> orderByIdProvider,
      Provider<LoadMessagesUseCase> messagesProvider,
      Provider<MessagingSocket> socketProvider,
      Provider<Session> sessionProvider) {
    this.module = module;
    this.driverLocationProvider = driverLocationProvider;
    this.driverDetailsProvider = driverDetailsProvider;
    this.orderByIdProvider = orderByIdProvider;
    this.messagesProvider = messagesProvider;
    this.socketProvider = socketProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public DriverTrackingPresenter get() {
    // Arguments follow the module method's parameter order. Each provider is called once per
    // get(), so two presenters share a dependency only if its provider caches, and a null
    // presenter fails with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideTalsaZoPresenter(driverLocationProvider.get(), driverDetailsProvider.get(),
            orderByIdProvider.get(), messagesProvider.get(), socketProvider.get(),
            sessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, as a static entry point.
   */
  public static DriverTrackingPresenterFactory create(
      TalsaZoModule module,
      Provider<GetDriverLocationUseCase> driverLocationProvider,
      Provider<GetDriverDetailsUseCase> driverDetailsProvider,
      Provider<GetOrderByIdUseCase> orderByIdProvider,
      Provider<LoadMessagesUseCase> messagesProvider,
      Provider<MessagingSocket> socketProvider,
      Provider<Session> sessionProvider) {
    return new DriverTrackingPresenterFactory(module, driverLocationProvider,
        driverDetailsProvider, orderByIdProvider, messagesProvider, socketProvider,
        sessionProvider);
  }
}
