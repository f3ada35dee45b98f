/*
 * Supplies DriversApiImpl instances to the javax.inject dependency graph. get builds a new
 * DriversApiImpl on every call, pulling the service and the error converter from their providers
 * at that moment, so nothing is cached here. create wraps the providers, and newInstance builds an
 * instance directly from values that are already resolved.
 */
package sd.lemon.data.driver;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;

public final class DriversApiImpl_Factory implements Provider<DriversApiImpl> {
  /**
   * Providers are stored instead of values, so each get resolves them at call time under whatever
   * scope those providers apply.
   */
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
      Converter<ResponseBody, ApiErrorResponse> errorConverter) {
    return new DriversApiImpl(service, errorConverter);
  }

  @Override
  public DriversApiImpl get() {
    return new DriversApiImpl(serviceProvider.get(), errorConverterProvider.get());
  }
}
