/*
 * Supplies the converter that turns an error response body into ApiErrorResponse. It takes a
 * Retrofit from retrofitProvider first, then has RetrofitModule derive the converter from it.
 */
package sd.lemon.app.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.domain.ApiErrorResponse;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class RetrofitModule_ProvideErrorResponseBodyConverterFactory
    implements Provider<Converter<ResponseBody, ApiErrorResponse>> {
  private final RetrofitModule module;

  /**
   * Feeds the module method's Retrofit parameter, which carries the taxi annotation there. The
   * converter follows whatever converter factories that Retrofit holds.
   */
  private final Provider<Retrofit> retrofitProvider;

  public RetrofitModule_ProvideErrorResponseBodyConverterFactory(
      RetrofitModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * The Retrofit is resolved again on every call, so if its provider is not scoped, each converter
   * request also builds a Retrofit.
   */
  @Override
  public Converter<ResponseBody, ApiErrorResponse> get() {
    return provideErrorResponseBodyConverter(module, retrofitProvider.get());
  }

  public static RetrofitModule_ProvideErrorResponseBodyConverterFactory create(
      RetrofitModule module, Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideErrorResponseBodyConverterFactory(module, retrofitProvider);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static Converter<ResponseBody, ApiErrorResponse> provideErrorResponseBodyConverter(
      RetrofitModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideErrorResponseBodyConverter(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
