package app.checkout.di;

import sd.lemon.food.data.order.OrdersRetrofitService;
import retrofit2.Retrofit;

public final class OrdersRetrofitServiceFactory implements c9.a_2<OrdersRetrofitService> {
  private final CheckoutModule module;

  private final c9.a_2<Retrofit> retrofitProvider;

  public OrdersRetrofitServiceFactory(
      CheckoutModule module, c9.a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OrdersRetrofitService get() {
    return provideOrdersRetrofitService(module, retrofitProvider.get());
  }

  public static OrdersRetrofitServiceFactory create(
      CheckoutModule module, c9.a_2<Retrofit> retrofitProvider) {
    return new OrdersRetrofitServiceFactory(module, retrofitProvider);
  }

  public static OrdersRetrofitService provideOrdersRetrofitService(
      CheckoutModule instance, Retrofit retrofit) {
    return u7.b_2.c(
        instance.provideOrdersService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
