/*
 * Produces a MessagingSocket by passing a SocketManager, taken from the given provider, to the
 * module's provideMessagingSocket. Nothing is cached, so each get() asks socketManagerProvider and
 * the module again. A null result throws NullPointerException with the given message.
 */
package sd.lemon.app.di.socket;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SocketModule_ProvideMessagingSocketFactory implements Provider<MessagingSocket> {
  private final SocketModule module;

  private final Provider<SocketManager> socketManagerProvider;

  public SocketModule_ProvideMessagingSocketFactory(SocketModule module,
      Provider<SocketManager> socketManagerProvider) {
    this.module = module;
    this.socketManagerProvider = socketManagerProvider;
  }

  @Override
  public MessagingSocket get() {
    return provideMessagingSocket(module, socketManagerProvider.get());
  }

  public static SocketModule_ProvideMessagingSocketFactory create(SocketModule module,
      Provider<SocketManager> socketManagerProvider) {
    return new SocketModule_ProvideMessagingSocketFactory(module, socketManagerProvider);
  }

  /**
   * The static form lets a caller that already holds a SocketManager skip the provider.
   */
  public static MessagingSocket provideMessagingSocket(SocketModule instance,
      SocketManager socketManager) {
    return Preconditions.checkNotNull(instance.provideMessagingSocket(socketManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
