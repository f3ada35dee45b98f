/*
 * Turns the app's Retrofit instance into the orders service by calling
 * RatingModule.provideOrdersRetrofitService with the value retrofitProvider yields at get() time.
 */
package di;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import sd.lemon.data.order.OrdersRetrofitService;

public final class OrdersRetrofitServiceFactory implements Provider<OrdersRetrofitService> {
  private final RatingModule module;

  private final Provider<Retrofit> retrofitProvider;

  public OrdersRetrofitServiceFactory(RatingModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static OrdersRetrofitServiceFactory create(RatingModule module,
      Provider<Retrofit> retrofitProvider) {
    return new OrdersRetrofitServiceFactory(module, retrofitProvider);
  }

  /**
   * A null service from the module is rejected with a NullPointerException before it can reach the
   * repository.
   */
  public static OrdersRetrofitService provideOrdersRetrofitService(RatingModule module,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(
        module.provideOrdersRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OrdersRetrofitService get() {
    return provideOrdersRetrofitService(module, retrofitProvider.get());
  }
}
