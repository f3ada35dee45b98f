/*
 * Dagger provider for a SocketManager: each get asks the Socket and Gson providers for fresh
 * values and passes them to SocketModule.provideSocketManager. The static provideSocketManager is
 * the one path both get and direct callers use, and a null from the module ends in a
 * NullPointerException with the quoted message.
 */
package sd.lemon.app.di.socket;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import io.socket.client.Socket;

import javax.inject.Provider;

public final class SocketModule_ProvideSocketManagerFactory implements Provider<SocketManager> {
  private final SocketModule module;

  private final Provider<Socket> socketProvider;

  private final Provider<Gson> gsonProvider;

  public SocketModule_ProvideSocketManagerFactory(SocketModule module,
      Provider<Socket> socketProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.socketProvider = socketProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SocketManager get() {
    // No instance is cached here, so whether each SocketManager shares a Socket or Gson depends on
    // how their own providers are scoped.
    return provideSocketManager(module, socketProvider.get(), gsonProvider.get());
  }

  public static SocketModule_ProvideSocketManagerFactory create(SocketModule module,
      Provider<Socket> socketProvider, Provider<Gson> gsonProvider) {
    return new SocketModule_ProvideSocketManagerFactory(module, socketProvider, gsonProvider);
  }

  public static SocketManager provideSocketManager(SocketModule instance, Socket socket,
      Gson gson) {
    return Preconditions.checkNotNull(instance.provideSocketManager(socket, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
