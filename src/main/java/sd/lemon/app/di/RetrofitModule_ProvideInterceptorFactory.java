/*
 * Supplies the lang-header interceptor. get() takes a LocaleManager from its provider, and
 * RetrofitModule wraps it in an anonymous Interceptor, with the result checked for null.
 */
package sd.lemon.app.di;

import okhttp3.Interceptor;

import analytics.LocaleManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class RetrofitModule_ProvideInterceptorFactory implements Provider<Interceptor> {
  private final RetrofitModule module;

  private final Provider<LocaleManager> localeManagerProvider;

  public RetrofitModule_ProvideInterceptorFactory(
      RetrofitModule module, Provider<LocaleManager> localeManagerProvider) {
    this.module = module;
    this.localeManagerProvider = localeManagerProvider;
  }

  /**
   * The LocaleManager is fixed once per interceptor, but its language code is read on each
   * request, so locale changes still reach later calls.
   */
  @Override
  public Interceptor get() {
    return provideInterceptor(module, localeManagerProvider.get());
  }

  public static RetrofitModule_ProvideInterceptorFactory create(
      RetrofitModule module, Provider<LocaleManager> localeManagerProvider) {
    return new RetrofitModule_ProvideInterceptorFactory(module, localeManagerProvider);
  }

  /**
   * Throws NullPointerException instead of returning null.
   */
  public static Interceptor provideInterceptor(RetrofitModule instance, LocaleManager localeManager) {
    return Preconditions.checkNotNull(
        instance.provideInterceptor(localeManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
