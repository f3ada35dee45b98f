/*
 * Creates a Retrofit by way of RetrofitModule.provideLemonTicketsRetrofit. get() reads an
 * OkHttpClient, an ApiConfig and a Gson from its providers, in argument order, and passes them
 * with the saved module. The constructor and the static create just hold onto what they receive.
 * Since no value is stored, every get() call rebuilds its inputs through the providers and calls
 * the module anew.
 */
package sd.lemon.app.di;

import com.google.gson.Gson;

import app.config2.ApiConfig;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideLemonTicketsRetrofitFactory
    implements Provider<Retrofit> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ApiConfig> apiEndpointProvider;

  private final Provider<Gson> gsonProvider;

  public RetrofitModule_ProvideLemonTicketsRetrofitFactory(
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
    return provideLemonTicketsRetrofit(
        module, okHttpClientProvider.get(), apiEndpointProvider.get(), gsonProvider.get());
  }

  public static RetrofitModule_ProvideLemonTicketsRetrofitFactory create(
      RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ApiConfig> apiEndpointProvider,
      Provider<Gson> gsonProvider) {
    return new RetrofitModule_ProvideLemonTicketsRetrofitFactory(
        module, okHttpClientProvider, apiEndpointProvider, gsonProvider);
  }

  /**
   * Shared by get() and by direct callers. When the module returns null,
   * Preconditions.checkNotNull throws NullPointerException with the message here, so this method
   * never hands back null.
   */
  public static Retrofit provideLemonTicketsRetrofit(
      RetrofitModule module, OkHttpClient okHttpClient, ApiConfig apiEndpoint, Gson gson) {
    return Preconditions.checkNotNull(
        module.provideLemonTicketsRetrofit(okHttpClient, apiEndpoint, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
