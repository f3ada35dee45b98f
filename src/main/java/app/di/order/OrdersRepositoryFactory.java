/*
 * A Dagger Provider that builds an OrdersRepository from the orders Retrofit service and the
 * converter that turns error bodies into ApiErrorResponse, through
 * OrdersModule.provideOrdersRepository.
 */
package app.di.order;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.order.OrdersRetrofitService;
import sd.lemon.food.domain.order.OrdersRepository;

public final class OrdersRepositoryFactory implements javax.inject.Provider<OrdersRepository> {
  private final OrdersModule module;

  private final javax.inject.Provider<OrdersRetrofitService> ordersRetrofitServiceProvider;

  private final javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public OrdersRepositoryFactory(OrdersModule module,
      javax.inject.Provider<OrdersRetrofitService> ordersRetrofitServiceProvider,
      javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.ordersRetrofitServiceProvider = ordersRetrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public OrdersRepository get() {
    // The service is resolved before the converter; in DaggerOrderComponent the service provider
    // is cached while the converter provider asks AppComponent each time.
    return provideOrdersRepository(module, ordersRetrofitServiceProvider.get(), converterProvider.get());
  }

  /**
   * Used once by DaggerOrderComponent, which wraps the result in DoubleCheck, so the component
   * builds only one repository and all three order use cases share it.
   */
  public static OrdersRepositoryFactory create(OrdersModule module,
      javax.inject.Provider<OrdersRetrofitService> ordersRetrofitServiceProvider,
      javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new OrdersRepositoryFactory(module, ordersRetrofitServiceProvider, converterProvider);
  }

  /**
   * Rejects a null repository from the module with NullPointerException and the given message.
   */
  public static OrdersRepository provideOrdersRepository(OrdersModule instance,
      OrdersRetrofitService apiService, Converter<ResponseBody, ApiErrorResponse> converter) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideOrdersRepository(apiService, converter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
