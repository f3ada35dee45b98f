/*
 * Supplies a Retrofit on demand. get() takes an OkHttpClient, an ApiConfig and a Gson from the
 * three stored providers, in that order, and hands them with the stored RetrofitModule to the
 * module's provideLemonFoodRetrofit method. The constructor and create only store their arguments.
 * Nothing is cached here, so each get() asks every provider again and makes a fresh module call.
 */
package sd.lemon.app.di;

import com.google.gson.Gson;

import app.config2.ApiConfig;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideLemonFoodRetrofitFactory implements Provider<Retrofit> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ApiConfig> apiEndpointProvider;

  private final Provider<Gson> gsonProvider;

  public RetrofitModule_ProvideLemonFoodRetrofitFactory(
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
    return provideLemonFoodRetrofit(
        module, okHttpClientProvider.get(), apiEndpointProvider.get(), gsonProvider.get());
  }

  public static RetrofitModule_ProvideLemonFoodRetrofitFactory create(
      RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ApiConfig> apiEndpointProvider,
      Provider<Gson> gsonProvider) {
    return new RetrofitModule_ProvideLemonFoodRetrofitFactory(
        module, okHttpClientProvider, apiEndpointProvider, gsonProvider);
  }

  /**
   * This is the static form of get(), for callers that already hold the three values.
   * Preconditions.checkNotNull throws NullPointerException with the given message when the module
   * returns null, so a null Retrofit is never returned.
   */
  public static Retrofit provideLemonFoodRetrofit(
      RetrofitModule module, OkHttpClient okHttpClient, ApiConfig apiEndpoint, Gson gson) {
    return Preconditions.checkNotNull(
        module.provideLemonFoodRetrofit(okHttpClient, apiEndpoint, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
