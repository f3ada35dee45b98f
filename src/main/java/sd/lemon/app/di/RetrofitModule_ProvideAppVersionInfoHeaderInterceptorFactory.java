/*
 * Supplies AppVersionInfoHeaderInterceptor objects. On each get() it pulls a Context from its
 * provider and hands it to RetrofitModule through the static helper, which rejects a null result.
 */
package sd.lemon.app.di;

import android.content.Context;

import sd.lemon.commons.AppVersionInfoHeaderInterceptor;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class RetrofitModule_ProvideAppVersionInfoHeaderInterceptorFactory
    implements Provider<AppVersionInfoHeaderInterceptor> {
  private final RetrofitModule module;

  private final Provider<Context> contextProvider;

  public RetrofitModule_ProvideAppVersionInfoHeaderInterceptorFactory(
      RetrofitModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Makes a new interceptor on every call, because the module method always constructs one. Any
   * reuse has to come from whatever wraps this provider.
   */
  @Override
  public AppVersionInfoHeaderInterceptor get() {
    return provideAppVersionInfoHeaderInterceptor(module, contextProvider.get());
  }

  public static RetrofitModule_ProvideAppVersionInfoHeaderInterceptorFactory create(
      RetrofitModule module, Provider<Context> contextProvider) {
    return new RetrofitModule_ProvideAppVersionInfoHeaderInterceptorFactory(
        module, contextProvider);
  }

  /**
   * checkNotNull throws NullPointerException with the message below if the module returns null, so
   * callers never get null.
   */
  public static AppVersionInfoHeaderInterceptor provideAppVersionInfoHeaderInterceptor(
      RetrofitModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideAppVersionInfoHeaderInterceptor(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
