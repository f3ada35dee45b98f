/*
 * Supplies an orders repository that the module builds from a Retrofit service and a response-body
 * converter, each taken from its own provider. get resolves both inputs and hands them to the
 * static method, which throws NullPointerException with a message if the module returned null. The
 * same static method can be called directly when a service and a converter are already at hand.
 */
package order.di;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.data.order.OrdersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.order.OrdersRepository;

import dagger.internal.Preconditions;

public final class OrdersRepositoryFactory implements Provider<OrdersRepository> {
  private final MainActivityModule module;

  private final Provider<OrdersRetrofitService> ordersRetrofitServiceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public OrdersRepositoryFactory(
      MainActivityModule module,
      Provider<OrdersRetrofitService> ordersRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.ordersRetrofitServiceProvider = ordersRetrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  public static OrdersRepositoryFactory create(
      MainActivityModule module,
      Provider<OrdersRetrofitService> ordersRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new OrdersRepositoryFactory(
        module, ordersRetrofitServiceProvider, converterProvider);
  }

  public static OrdersRepository provideOrdersRepository(
      MainActivityModule instance,
      OrdersRetrofitService ordersRetrofitService,
      Converter<ResponseBody, ApiErrorResponse> converter) {
    return Preconditions.checkNotNull(
        instance.provideOrdersRepository(ordersRetrofitService, converter),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OrdersRepository get() {
    // Both providers are queried on every call, the service first; in the component the service
    // provider is a DoubleCheck and the converter provider is a plain AppComponent adapter, so
    // only the service is reused.
    return provideOrdersRepository(
        module, ordersRetrofitServiceProvider.get(), converterProvider.get());
  }
}
