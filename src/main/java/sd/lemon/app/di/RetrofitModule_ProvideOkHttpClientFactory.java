/*
 * Assembles the OkHttpClient that the Retrofit factories take as input. get() pulls five values
 * from the stored providers, in a fixed order: the HttpLoggingInterceptor, the language
 * Interceptor, the AuthHeaderInterceptor, the AppVersionInfoHeaderInterceptor and the Android
 * Context. It passes all five with the module to RetrofitModule.provideOkHttpClient. create and
 * the constructor only keep references. No client is kept between calls, so every get() builds a
 * new one unless the caller's binding caches it.
 */
package sd.lemon.app.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import sd.lemon.commons.AppVersionInfoHeaderInterceptor;
import sd.lemon.commons.AuthHeaderInterceptor;

public final class RetrofitModule_ProvideOkHttpClientFactory implements Provider<OkHttpClient> {
  private final RetrofitModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  /**
   * Typed as the general okhttp3 Interceptor, unlike the other interceptor providers, so any
   * Interceptor bound for this slot is accepted.
   */
  private final Provider<Interceptor> languageInterceptorProvider;

  private final Provider<AuthHeaderInterceptor> authHeaderInterceptorProvider;

  private final Provider<AppVersionInfoHeaderInterceptor> appVersionInfoHeaderInterceptorProvider;

  private final Provider<Context> contextProvider;

  public RetrofitModule_ProvideOkHttpClientFactory(
      RetrofitModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Interceptor> languageInterceptorProvider,
      Provider<AuthHeaderInterceptor> authHeaderInterceptorProvider,
      Provider<AppVersionInfoHeaderInterceptor> appVersionInfoHeaderInterceptorProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.languageInterceptorProvider = languageInterceptorProvider;
    this.authHeaderInterceptorProvider = authHeaderInterceptorProvider;
    this.appVersionInfoHeaderInterceptorProvider = appVersionInfoHeaderInterceptorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments are evaluated left to right, so the providers run in the listed order. A provider
    // that throws stops the build before the providers after it run.
    return provideOkHttpClient(
        module,
        loggingInterceptorProvider.get(),
        languageInterceptorProvider.get(),
        authHeaderInterceptorProvider.get(),
        appVersionInfoHeaderInterceptorProvider.get(),
        contextProvider.get());
  }

  public static RetrofitModule_ProvideOkHttpClientFactory create(
      RetrofitModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Interceptor> languageInterceptorProvider,
      Provider<AuthHeaderInterceptor> authHeaderInterceptorProvider,
      Provider<AppVersionInfoHeaderInterceptor> appVersionInfoHeaderInterceptorProvider,
      Provider<Context> contextProvider) {
    return new RetrofitModule_ProvideOkHttpClientFactory(
        module,
        loggingInterceptorProvider,
        languageInterceptorProvider,
        authHeaderInterceptorProvider,
        appVersionInfoHeaderInterceptorProvider,
        contextProvider);
  }

  /**
   * Static path used by get(). The module receives the interceptors and the Context exactly as
   * given. A null return from the module becomes a NullPointerException with the message below, so
   * callers never get a null client.
   */
  public static OkHttpClient provideOkHttpClient(
      RetrofitModule module,
      HttpLoggingInterceptor loggingInterceptor,
      Interceptor languageInterceptor,
      AuthHeaderInterceptor authHeaderInterceptor,
      AppVersionInfoHeaderInterceptor appVersionInfoHeaderInterceptor,
      Context context) {
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(
            loggingInterceptor,
            languageInterceptor,
            authHeaderInterceptor,
            appVersionInfoHeaderInterceptor,
            context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
