/*
 * Supplies DriversApiImpl instances from two providers. Each call to get() pulls a service and a
 * converter from them and builds a new repository, so nothing is cached here. create only wraps
 * the providers in a factory, while newInstance takes ready values and skips the providers
 * entirely.
 */
package sd.lemon.food.data.driver;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;

/**
 * Implements the raw Provider type, so the DriversApiImpl return type of get() narrows the erased
 * Object result.
 */
public final class DriversApiImpl_Factory implements Provider {
  private final Provider<DriversRetrofitService> serviceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider;

  public DriversApiImpl_Factory(
      Provider<DriversRetrofitService> serviceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
    this.serviceProvider = serviceProvider;
    this.errorConverterProvider = errorConverterProvider;
  }

  public static DriversApiImpl_Factory create(
      Provider<DriversRetrofitService> serviceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
    return new DriversApiImpl_Factory(serviceProvider, errorConverterProvider);
  }

  public static DriversApiImpl newInstance(
      DriversRetrofitService service,
      Converter<ResponseBody, ApiErrorResponse> converter) {
    return new DriversApiImpl(service, converter);
  }

  @Override
  public DriversApiImpl get() {
    return new DriversApiImpl(serviceProvider.get(), errorConverterProvider.get());
  }
}
