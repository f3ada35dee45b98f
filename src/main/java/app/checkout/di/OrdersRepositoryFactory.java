package app.checkout.di;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.order.OrdersRetrofitService;
import sd.lemon.food.domain.order.OrdersRepository;
import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class OrdersRepositoryFactory implements c9.a_2<OrdersRepository> {
  private final CheckoutModule module;

  private final c9.a_2<OrdersRetrofitService> ordersServiceProvider;

  private final c9.a_2<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public OrdersRepositoryFactory(
      CheckoutModule module,
      c9.a_2<OrdersRetrofitService> ordersServiceProvider,
      c9.a_2<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.ordersServiceProvider = ordersServiceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public OrdersRepository get() {
    return provideOrdersRepository(module, ordersServiceProvider.get(), converterProvider.get());
  }

  public static OrdersRepositoryFactory create(
      CheckoutModule module,
      c9.a_2<OrdersRetrofitService> ordersServiceProvider,
      c9.a_2<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new OrdersRepositoryFactory(module, ordersServiceProvider, converterProvider);
  }

  public static OrdersRepository provideOrdersRepository(
      CheckoutModule instance,
      OrdersRetrofitService ordersService,
      Converter<ResponseBody, ApiErrorResponse> errorConverter) {
    return u7.b_2.c(
        instance.provideOrdersRepository(ordersService, errorConverter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
