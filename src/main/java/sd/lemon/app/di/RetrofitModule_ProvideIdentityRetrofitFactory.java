/*
 * Supplies the Retrofit for the identity API. get() resolves the client, the API config and Gson
 * from their providers in that order and passes them to RetrofitModule. The module builds the
 * Retrofit from the config's auth URL, and the static helper turns a null result into
 * NullPointerException.
 */
package sd.lemon.app.di;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import app.config2.ApiConfig;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class RetrofitModule_ProvideIdentityRetrofitFactory implements Provider<Retrofit> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ApiConfig> apiEndpointProvider;

  private final Provider<Gson> gsonProvider;

  public RetrofitModule_ProvideIdentityRetrofitFactory(
      RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ApiConfig> apiEndpointProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.apiEndpointProvider = apiEndpointProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Builds a new Retrofit on every call, so sharing one instance relies on how this provider is
   * wrapped.
   */
  @Override
  public Retrofit get() {
    return provideIdentityRetrofit(
        module, okHttpClientProvider.get(), apiEndpointProvider.get(), gsonProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public static RetrofitModule_ProvideIdentityRetrofitFactory create(
      RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ApiConfig> apiEndpointProvider,
      Provider<Gson> gsonProvider) {
    return new RetrofitModule_ProvideIdentityRetrofitFactory(
        module, okHttpClientProvider, apiEndpointProvider, gsonProvider);
  }

  public static Retrofit provideIdentityRetrofit(
      RetrofitModule instance, OkHttpClient client, ApiConfig apiEndpoint, Gson gson) {
    return Preconditions.checkNotNull(
        instance.provideIdentityRetrofit(client, apiEndpoint, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
