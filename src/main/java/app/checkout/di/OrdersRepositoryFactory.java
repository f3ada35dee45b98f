/*
 * Supplies an OrdersRepository that CheckoutModule builds from the Retrofit orders service and a
 * converter turning response bodies into ApiErrorResponse objects. get() resolves the service
 * first and then the converter, and forwards both to the static provide method, which null-checks
 * the module's result. Nothing is cached here. In the checkout component the result is memoized
 * and shared by the create-order and check-order use cases.
 */
package app.checkout.di;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.order.OrdersRetrofitService;
import sd.lemon.food.domain.order.OrdersRepository;
import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class OrdersRepositoryFactory implements javax.inject.Provider<OrdersRepository> {
  private final CheckoutModule module;

  private final javax.inject.Provider<OrdersRetrofitService> ordersServiceProvider;

  /**
   * In the checkout component this is the same converter provider that the promo-code repository
   * factory receives.
   */
  private final javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public OrdersRepositoryFactory(
      CheckoutModule module,
      javax.inject.Provider<OrdersRetrofitService> ordersServiceProvider,
      javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.ordersServiceProvider = ordersServiceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public OrdersRepository get() {
    // Both providers are read on every call. If either one throws, the module is never called.
    return provideOrdersRepository(module, ordersServiceProvider.get(), converterProvider.get());
  }

  public static OrdersRepositoryFactory create(
      CheckoutModule module,
      javax.inject.Provider<OrdersRetrofitService> ordersServiceProvider,
      javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new OrdersRepositoryFactory(module, ordersServiceProvider, converterProvider);
  }

  public static OrdersRepository provideOrdersRepository(
      CheckoutModule instance,
      OrdersRetrofitService ordersService,
      Converter<ResponseBody, ApiErrorResponse> errorConverter) {
    // A null repository from the module raises a NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideOrdersRepository(ordersService, errorConverter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
