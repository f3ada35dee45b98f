package app.di.order;

import retrofit2.Retrofit;
import sd.lemon.food.data.order.OrdersRetrofitService;

/**
 * Turns a Retrofit into OrdersRetrofitService. DaggerOrderComponent passes
 * foodApiRetrofitProvider; passing the chat Retrofit would also compile.
 */
public final class OrdersServiceFactory implements c9.a_2<OrdersRetrofitService> {
  private final OrdersModule module;

  private final c9.a_2<Retrofit> retrofitProvider;

  public OrdersServiceFactory(OrdersModule module, c9.a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Retrofit is resolved on every get(); nothing is kept here.
   */
  @Override
  public OrdersRetrofitService get() {
    return provideOrdersService(module, retrofitProvider.get());
  }

  public static OrdersServiceFactory create(OrdersModule module,
      c9.a_2<Retrofit> retrofitProvider) {
    return new OrdersServiceFactory(module, retrofitProvider);
  }

  public static OrdersRetrofitService provideOrdersService(OrdersModule instance,
      Retrofit retrofit) {
    return u7.b_2.c(instance.provideOrdersRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
