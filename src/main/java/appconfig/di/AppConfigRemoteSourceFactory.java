/*
 * Builds an AppConfigDataSource from a Retrofit service and an error-body converter by calling
 * AppConfigModule.provideAppConfigRepository. get() fetches both inputs from their providers and
 * sends them through the static method, so the provider path and the direct static path share the
 * same null check.
 */
package appconfig.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import app.config.api.AppConfigDataSource;
import sd.lemon.data.appconfig.AppConfigRetrofitService;
import sd.lemon.domain.ApiErrorResponse;

import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class AppConfigRemoteSourceFactory implements Provider<AppConfigDataSource> {
  private final AppConfigModule module;

  private final Provider<AppConfigRetrofitService> appConfigServiceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public AppConfigRemoteSourceFactory(AppConfigModule module,
      Provider<AppConfigRetrofitService> appConfigServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.appConfigServiceProvider = appConfigServiceProvider;
    this.converterProvider = converterProvider;
  }

  public static AppConfigRemoteSourceFactory create(AppConfigModule module,
      Provider<AppConfigRetrofitService> appConfigServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new AppConfigRemoteSourceFactory(module, appConfigServiceProvider, converterProvider);
  }

  /**
   * Static so a caller holding plain instances can skip the provider layer. A null return from the
   * module throws NullPointerException with the message below instead of passing null on.
   */
  public static AppConfigDataSource provideAppConfigRemoteSource(AppConfigModule instance,
      AppConfigRetrofitService service,
      Converter<ResponseBody, ApiErrorResponse> converter) {
    return checkNotNull(instance.provideAppConfigRepository(service, converter), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppConfigDataSource get() {
    // Both providers are asked on every call, so each get() calls the module method again unless
    // an outer cache is in place. DaggerAppConfigComponent supplies that cache with DoubleCheck.
    return provideAppConfigRemoteSource(module, appConfigServiceProvider.get(), converterProvider.get());
  }
}
