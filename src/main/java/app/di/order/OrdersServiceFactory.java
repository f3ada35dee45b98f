/*
 * A Dagger Provider that turns a Retrofit instance into the OrdersRetrofitService through
 * OrdersModule.provideOrdersRetrofitService.
 */
package app.di.order;

import retrofit2.Retrofit;
import sd.lemon.food.data.order.OrdersRetrofitService;

public final class OrdersServiceFactory implements javax.inject.Provider<OrdersRetrofitService> {
  private final OrdersModule module;

  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public OrdersServiceFactory(OrdersModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OrdersRetrofitService get() {
    // Resolves Retrofit on every call, and DaggerOrderComponent feeds it the food API Retrofit
    // from AppComponent.
    return provideOrdersService(module, retrofitProvider.get());
  }

  public static OrdersServiceFactory create(OrdersModule module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    return new OrdersServiceFactory(module, retrofitProvider);
  }

  /**
   * Throws NullPointerException with the given message when the module returns null.
   */
  public static OrdersRetrofitService provideOrdersService(OrdersModule instance,
      Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideOrdersRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
