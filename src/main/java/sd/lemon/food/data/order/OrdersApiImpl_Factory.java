/*
 * Builds OrdersApiImpl from an injected service provider and an error-converter provider. Each
 * call to get() asks both providers again and returns a new repository. newInstance builds one
 * from values already in hand, and create only wraps the providers.
 */
package sd.lemon.food.data.order;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;

/**
 * Implements the raw Provider type, so the covariant return type of get() is what gives callers an
 * OrdersApiImpl.
 */
public final class OrdersApiImpl_Factory implements Provider {
  private final Provider<OrdersRetrofitService> serviceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider;

  public OrdersApiImpl_Factory(
      Provider<OrdersRetrofitService> serviceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
    this.serviceProvider = serviceProvider;
    this.errorConverterProvider = errorConverterProvider;
  }

  public static OrdersApiImpl_Factory create(
      Provider<OrdersRetrofitService> serviceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
    return new OrdersApiImpl_Factory(serviceProvider, errorConverterProvider);
  }

  public static OrdersApiImpl newInstance(
      OrdersRetrofitService service,
      Converter<ResponseBody, ApiErrorResponse> converter) {
    return new OrdersApiImpl(service, converter);
  }

  @Override
  public OrdersApiImpl get() {
    return new OrdersApiImpl(serviceProvider.get(), errorConverterProvider.get());
  }
}
