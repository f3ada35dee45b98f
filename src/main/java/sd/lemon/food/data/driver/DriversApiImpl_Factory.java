package sd.lemon.food.data.driver;

import c9.a_2;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;

/**
 * Each get() builds a new DriversApiImpl and asks both providers again, so an instance is shared
 * only if a caller caches it.
 */
public final class DriversApiImpl_Factory implements a_2 {
  private final a_2<DriversRetrofitService> serviceProvider;

  private final a_2<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider;

  public DriversApiImpl_Factory(
      a_2<DriversRetrofitService> serviceProvider,
      a_2<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
    this.serviceProvider = serviceProvider;
    this.errorConverterProvider = errorConverterProvider;
  }

  public static DriversApiImpl_Factory create(
      a_2<DriversRetrofitService> serviceProvider,
      a_2<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
    return new DriversApiImpl_Factory(serviceProvider, errorConverterProvider);
  }

  /**
   * Builds directly from the given values and never touches the providers.
   */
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
