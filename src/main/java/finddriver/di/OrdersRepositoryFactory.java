/*
 * Supplies an OrdersRepository by passing a Retrofit orders service and an error-body converter to
 * FindDriverModule, which wraps them in OrdersApiImpl. get() resolves both providers on each call,
 * in argument order, while the static provideOrdersRepository takes ready values. A null from the
 * module raises a NullPointerException.
 */
package finddriver.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.data.order.OrdersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.order.OrdersRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class OrdersRepositoryFactory implements Provider<OrdersRepository> {
  private final FindDriverModule module;

  /**
   * In the component, this provider is memoized, while converterProvider reads the AppComponent
   * again on each call. It is the same converter provider that DriversRepositoryFactory receives.
   */
  private final Provider<OrdersRetrofitService> ordersRetrofitServiceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public OrdersRepositoryFactory(FindDriverModule module,
      Provider<OrdersRetrofitService> ordersRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.ordersRetrofitServiceProvider = ordersRetrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public OrdersRepository get() {
    return Preconditions.checkNotNull(
        module.provideOrdersRepository(ordersRetrofitServiceProvider.get(), converterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OrdersRepositoryFactory create(FindDriverModule module,
      Provider<OrdersRetrofitService> ordersRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new OrdersRepositoryFactory(module, ordersRetrofitServiceProvider, converterProvider);
  }

  public static OrdersRepository provideOrdersRepository(FindDriverModule instance,
      OrdersRetrofitService service, Converter<ResponseBody, ApiErrorResponse> converter) {
    return Preconditions.checkNotNull(
        instance.provideOrdersRepository(service, converter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
