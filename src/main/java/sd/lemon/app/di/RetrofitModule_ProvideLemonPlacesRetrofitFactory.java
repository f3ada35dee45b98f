/*
 * Builds a Retrofit by calling RetrofitModule.provideLemonPlacesRetrofit. get() pulls the
 * OkHttpClient, ApiConfig and Gson from their providers, left to right as written, and passes them
 * with the stored module. create is a static shortcut for the constructor, and both just keep the
 * references. No instance is remembered between calls, so repeated get() calls repeat the whole
 * provider chain.
 */
package sd.lemon.app.di;

import com.google.gson.Gson;

import app.config2.ApiConfig;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideLemonPlacesRetrofitFactory
    implements Provider<Retrofit> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ApiConfig> apiEndpointProvider;

  private final Provider<Gson> gsonProvider;

  public RetrofitModule_ProvideLemonPlacesRetrofitFactory(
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
    return provideLemonPlacesRetrofit(
        module, okHttpClientProvider.get(), apiEndpointProvider.get(), gsonProvider.get());
  }

  public static RetrofitModule_ProvideLemonPlacesRetrofitFactory create(
      RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ApiConfig> apiEndpointProvider,
      Provider<Gson> gsonProvider) {
    return new RetrofitModule_ProvideLemonPlacesRetrofitFactory(
        module, okHttpClientProvider, apiEndpointProvider, gsonProvider);
  }

  /**
   * Works the same as get() but takes the values directly. If the module method yields null,
   * checkNotNull fails at once with NullPointerException rather than passing null to whatever
   * asked for the Retrofit.
   */
  public static Retrofit provideLemonPlacesRetrofit(
      RetrofitModule module, OkHttpClient okHttpClient, ApiConfig apiEndpoint, Gson gson) {
    return Preconditions.checkNotNull(
        module.provideLemonPlacesRetrofit(okHttpClient, apiEndpoint, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
