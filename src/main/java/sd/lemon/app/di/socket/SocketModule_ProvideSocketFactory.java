/*
 * Builds a socket.io Socket by giving the module's provideSocket an ApiConfig and a Session, each
 * taken from its own provider. This class keeps no result, so every get() reads both providers and
 * calls the module again. A null return throws NullPointerException with the given message.
 */
package sd.lemon.app.di.socket;

import app.config2.ApiConfig;
import app.config2.Session;

import dagger.internal.Preconditions;

import io.socket.client.Socket;

import javax.inject.Provider;

public final class SocketModule_ProvideSocketFactory implements Provider<Socket> {
  private final SocketModule module;

  private final Provider<ApiConfig> apiEndpointProvider;

  private final Provider<Session> sessionProvider;

  public SocketModule_ProvideSocketFactory(SocketModule module,
      Provider<ApiConfig> apiEndpointProvider, Provider<Session> sessionProvider) {
    this.module = module;
    this.apiEndpointProvider = apiEndpointProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Socket get() {
    // The config is read before the session, and provideSocket receives them in that order.
    return provideSocket(module, apiEndpointProvider.get(), sessionProvider.get());
  }

  public static SocketModule_ProvideSocketFactory create(SocketModule module,
      Provider<ApiConfig> apiEndpointProvider, Provider<Session> sessionProvider) {
    return new SocketModule_ProvideSocketFactory(module, apiEndpointProvider, sessionProvider);
  }

  public static Socket provideSocket(SocketModule instance, ApiConfig apiEndpoint,
      Session session) {
    return Preconditions.checkNotNull(instance.provideSocket(apiEndpoint, session), "Cannot return null from a non-@Nullable @Provides method");
  }
}
