/*
 * Builds the Retrofit OrdersRetrofitService through FindDriverModule, which calls retrofit.create
 * on the interface. get() takes Retrofit from its provider on each call, and the static variant
 * takes it directly. A null from the module raises a NullPointerException.
 */
package finddriver.di;

import retrofit2.Retrofit;

import sd.lemon.data.order.OrdersRetrofitService;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class OrdersRetrofitServiceFactory implements Provider<OrdersRetrofitService> {
  private final FindDriverModule module;

  private final Provider<Retrofit> retrofitProvider;

  public OrdersRetrofitServiceFactory(FindDriverModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OrdersRetrofitService get() {
    return Preconditions.checkNotNull(
        module.provideOrdersRetrofitService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OrdersRetrofitServiceFactory create(FindDriverModule module,
      Provider<Retrofit> retrofitProvider) {
    return new OrdersRetrofitServiceFactory(module, retrofitProvider);
  }

  public static OrdersRetrofitService provideOrdersRetrofitService(FindDriverModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideOrdersRetrofitService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
