/*
 * Supplies the Retrofit for the chat API. get() pulls the client, ApiConfig and Gson from their
 * providers and hands them to RetrofitModule. The module builds it with the chat URL and the
 * RxJava 1 adapter.
 */
package sd.lemon.app.di;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import app.config2.ApiConfig;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class RetrofitModule_ProvideLemonChatRetrofitFactory implements Provider<Retrofit> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ApiConfig> apiEndpointProvider;

  private final Provider<Gson> gsonProvider;

  public RetrofitModule_ProvideLemonChatRetrofitFactory(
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
   * Each call resolves the inputs again and builds a new Retrofit; only a wrapping provider can
   * make it shared.
   */
  @Override
  public Retrofit get() {
    return provideLemonChatRetrofit(
        module, okHttpClientProvider.get(), apiEndpointProvider.get(), gsonProvider.get());
  }

  /**
   * Stores the providers without calling them, so building this factory has no side effects on the
   * inputs.
   */
  public static RetrofitModule_ProvideLemonChatRetrofitFactory create(
      RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ApiConfig> apiEndpointProvider,
      Provider<Gson> gsonProvider) {
    return new RetrofitModule_ProvideLemonChatRetrofitFactory(
        module, okHttpClientProvider, apiEndpointProvider, gsonProvider);
  }

  /**
   * checkNotNull throws NullPointerException carrying the message below if the module returns
   * null.
   */
  public static Retrofit provideLemonChatRetrofit(
      RetrofitModule instance, OkHttpClient client, ApiConfig apiEndpoint, Gson gson) {
    return Preconditions.checkNotNull(
        instance.provideLemonChatRetrofit(client, apiEndpoint, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
