/*
 * Supplies AuthHeaderInterceptor objects. get() fetches a Session from its provider and passes it
 * to RetrofitModule through the static helper.
 */
package sd.lemon.app.di;

import app.config2.Session;

import sd.lemon.commons.AuthHeaderInterceptor;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class RetrofitModule_ProvideAuthHeaderInterceptorFactory
    implements Provider<AuthHeaderInterceptor> {
  private final RetrofitModule module;

  private final Provider<Session> sessionProvider;

  public RetrofitModule_ProvideAuthHeaderInterceptorFactory(
      RetrofitModule module, Provider<Session> sessionProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
  }

  /**
   * The session is resolved on each get(), so an interceptor made later receives whatever Session
   * the provider returns at that moment.
   */
  @Override
  public AuthHeaderInterceptor get() {
    return provideAuthHeaderInterceptor(module, sessionProvider.get());
  }

  public static RetrofitModule_ProvideAuthHeaderInterceptorFactory create(
      RetrofitModule module, Provider<Session> sessionProvider) {
    return new RetrofitModule_ProvideAuthHeaderInterceptorFactory(module, sessionProvider);
  }

  /**
   * Turns a null result from the module into a NullPointerException instead of passing it on.
   */
  public static AuthHeaderInterceptor provideAuthHeaderInterceptor(
      RetrofitModule instance, Session session) {
    return Preconditions.checkNotNull(
        instance.provideAuthHeaderInterceptor(session),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
