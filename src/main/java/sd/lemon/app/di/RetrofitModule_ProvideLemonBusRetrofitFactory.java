/*
 * Supplies the Retrofit for the bus API. get() resolves the client, ApiConfig and Gson and hands
 * them to RetrofitModule. The module builds it with the bus URL and the RxJava 2 adapter, so
 * services taken from it must return RxJava 2 types.
 */
package sd.lemon.app.di;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import app.config2.ApiConfig;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class RetrofitModule_ProvideLemonBusRetrofitFactory implements Provider<Retrofit> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ApiConfig> apiEndpointProvider;

  private final Provider<Gson> gsonProvider;

  public RetrofitModule_ProvideLemonBusRetrofitFactory(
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
   * A new Retrofit is built per call, from whatever the three providers return at that time.
   */
  @Override
  public Retrofit get() {
    return provideLemonBusRetrofit(
        module, okHttpClientProvider.get(), apiEndpointProvider.get(), gsonProvider.get());
  }

  /**
   * Only keeps the providers; the inputs are not resolved until get().
   */
  public static RetrofitModule_ProvideLemonBusRetrofitFactory create(
      RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ApiConfig> apiEndpointProvider,
      Provider<Gson> gsonProvider) {
    return new RetrofitModule_ProvideLemonBusRetrofitFactory(
        module, okHttpClientProvider, apiEndpointProvider, gsonProvider);
  }

  /**
   * A null from the module becomes a NullPointerException here, so injected code never sees null.
   */
  public static Retrofit provideLemonBusRetrofit(
      RetrofitModule instance, OkHttpClient client, ApiConfig apiEndpoint, Gson gson) {
    return Preconditions.checkNotNull(
        instance.provideLemonBusRetrofit(client, apiEndpoint, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
