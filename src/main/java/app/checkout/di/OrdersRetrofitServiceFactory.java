/*
 * Turns a Retrofit instance into an OrdersRetrofitService through
 * CheckoutModule.provideOrdersService. get() fetches Retrofit from its provider on every call, and
 * the static method null-checks the module's result. Memoizing the service is left to the
 * component's DoubleCheck wrapper.
 */
package app.checkout.di;

import sd.lemon.food.data.order.OrdersRetrofitService;
import retrofit2.Retrofit;

public final class OrdersRetrofitServiceFactory implements javax.inject.Provider<OrdersRetrofitService> {
  private final CheckoutModule module;

  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public OrdersRetrofitServiceFactory(
      CheckoutModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OrdersRetrofitService get() {
    return provideOrdersRetrofitService(module, retrofitProvider.get());
  }

  public static OrdersRetrofitServiceFactory create(
      CheckoutModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
    return new OrdersRetrofitServiceFactory(module, retrofitProvider);
  }

  public static OrdersRetrofitService provideOrdersRetrofitService(
      CheckoutModule instance, Retrofit retrofit) {
    // A null service from the module fails here with a NullPointerException.
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideOrdersService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
