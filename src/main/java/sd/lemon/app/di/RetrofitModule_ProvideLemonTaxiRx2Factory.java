/*
 * Turns RetrofitModule.provideLemonTaxiRx2 into a Provider of Retrofit. get() fetches the
 * OkHttpClient, then the ApiConfig, then the Gson from the stored providers and forwards them with
 * the module. create and the constructor only save references. Each get() therefore runs all three
 * providers and the module method again, with no caching in this class.
 */
package sd.lemon.app.di;

import com.google.gson.Gson;

import app.config2.ApiConfig;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideLemonTaxiRx2Factory implements Provider<Retrofit> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ApiConfig> apiEndpointProvider;

  private final Provider<Gson> gsonProvider;

  public RetrofitModule_ProvideLemonTaxiRx2Factory(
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
    return provideLemonTaxiRx2(
        module, okHttpClientProvider.get(), apiEndpointProvider.get(), gsonProvider.get());
  }

  public static RetrofitModule_ProvideLemonTaxiRx2Factory create(
      RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ApiConfig> apiEndpointProvider,
      Provider<Gson> gsonProvider) {
    return new RetrofitModule_ProvideLemonTaxiRx2Factory(
        module, okHttpClientProvider, apiEndpointProvider, gsonProvider);
  }

  /**
   * Use this static entry point when the arguments are already at hand. checkNotNull rejects a
   * null return from the module with NullPointerException and the given message.
   */
  public static Retrofit provideLemonTaxiRx2(
      RetrofitModule module, OkHttpClient okHttpClient, ApiConfig apiEndpoint, Gson gson) {
    return Preconditions.checkNotNull(
        module.provideLemonTaxiRx2(okHttpClient, apiEndpoint, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
