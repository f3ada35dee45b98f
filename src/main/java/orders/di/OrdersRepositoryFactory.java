/*
 * Supplies an OrdersRepository by pulling a service and an error body converter from their
 * providers and passing both to the module's provideOrdersRepository. In the order list component
 * both incoming providers and this factory are wired once in initialize, and the DoubleCheck
 * wrapper around it keeps one repository per component.
 */
package orders.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.data.order.OrdersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.order.OrdersRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class OrdersRepositoryFactory implements Provider<OrdersRepository> {
  private final OrdersModule module;

  private final Provider<OrdersRetrofitService> serviceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public OrdersRepositoryFactory(
      OrdersModule module,
      Provider<OrdersRetrofitService> serviceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public OrdersRepository get() {
    // Both providers are read on each call; the service provider is cached by the component, while
    // the converter provider asks the app component every time.
    return provideOrdersRepository(module, serviceProvider.get(), converterProvider.get());
  }

  public static OrdersRepositoryFactory create(
      OrdersModule module,
      Provider<OrdersRetrofitService> serviceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new OrdersRepositoryFactory(module, serviceProvider, converterProvider);
  }

  /**
   * Static path for callers holding the values; a null repository from the module throws
   * NullPointerException with the message below.
   */
  public static OrdersRepository provideOrdersRepository(
      OrdersModule instance,
      OrdersRetrofitService service,
      Converter<ResponseBody, ApiErrorResponse> converter) {
    return Preconditions.checkNotNull(
        instance.provideOrdersRepository(service, converter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
