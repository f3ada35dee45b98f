/*
 * Supplies the HttpLoggingInterceptor from RetrofitModule, checked for null, for use in building
 * the OkHttpClient.
 */
package sd.lemon.app.di;

import okhttp3.logging.HttpLoggingInterceptor;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class RetrofitModule_ProvideHttpLoggingInterceptorFactory
    implements Provider<HttpLoggingInterceptor> {
  private final RetrofitModule module;

  public RetrofitModule_ProvideHttpLoggingInterceptorFactory(RetrofitModule module) {
    this.module = module;
  }

  /**
   * Returns a new interceptor at BODY level each time. When the client method sets its argument to
   * NONE, only that one instance changes.
   */
  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLoggingInterceptor(module);
  }

  public static RetrofitModule_ProvideHttpLoggingInterceptorFactory create(RetrofitModule module) {
    return new RetrofitModule_ProvideHttpLoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor provideHttpLoggingInterceptor(RetrofitModule instance) {
    return Preconditions.checkNotNull(
        instance.provideHttpLoggingInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
