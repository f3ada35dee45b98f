/*
 * Produces a Retrofit through RetrofitModule.provideLemonTaxiRetrofit. On every get(), the stored
 * providers are queried for an OkHttpClient, an ApiConfig and a Gson, in that order. Those values
 * go to the module together with the stored module reference. The class keeps no result of its
 * own, so caching, if any, depends on the providers it was given.
 */
package sd.lemon.app.di;

import com.google.gson.Gson;

import app.config2.ApiConfig;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideLemonTaxiRetrofitFactory
    implements Provider<Retrofit> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ApiConfig> apiEndpointProvider;

  private final Provider<Gson> gsonProvider;

  public RetrofitModule_ProvideLemonTaxiRetrofitFactory(
      RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ApiConfig> apiEndpointProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.apiEndpointProvider = apiEndpointProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    return provideLemonTaxiRetrofit(
        module, okHttpClientProvider.get(), apiEndpointProvider.get(), gsonProvider.get());
  }

  public static RetrofitModule_ProvideLemonTaxiRetrofitFactory create(
      RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ApiConfig> apiEndpointProvider,
      Provider<Gson> gsonProvider) {
    return new RetrofitModule_ProvideLemonTaxiRetrofitFactory(
        module, okHttpClientProvider, apiEndpointProvider, gsonProvider);
  }

  /**
   * This is the shared path behind get(). A null from the module is turned into a
   * NullPointerException carrying the message shown, so callers either receive a non-null Retrofit
   * or see the failure right here.
   */
  public static Retrofit provideLemonTaxiRetrofit(
      RetrofitModule module, OkHttpClient okHttpClient, ApiConfig apiEndpoint, Gson gson) {
    return Preconditions.checkNotNull(
        module.provideLemonTaxiRetrofit(okHttpClient, apiEndpoint, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
