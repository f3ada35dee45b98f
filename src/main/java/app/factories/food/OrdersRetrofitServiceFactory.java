/*
 * Provides an OrdersRetrofitService by taking a Retrofit from its provider and asking the
 * FoodModule to create the service from it. Nothing is resolved until get(), and a null result
 * from the module throws a NullPointerException.
 */
package app.factories.food;

import app.di.food.FoodModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import sd.lemon.food.data.order.OrdersRetrofitService;

public final class OrdersRetrofitServiceFactory implements Provider<OrdersRetrofitService> {
      private final FoodModule module;

  private final Provider<Retrofit> retrofitProvider;

  public OrdersRetrofitServiceFactory(FoodModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Fetches Retrofit and calls the module on every call, so no service instance is kept by this
   * class.
   */
  @Override
  public OrdersRetrofitService get() {
    return provideOrdersRetrofitService(module, retrofitProvider.get());
  }

  public static OrdersRetrofitServiceFactory create(FoodModule module,
      Provider<Retrofit> retrofitProvider) {
    return new OrdersRetrofitServiceFactory(module, retrofitProvider);
  }

  public static OrdersRetrofitService provideOrdersRetrofitService(FoodModule module,
      Retrofit retrofit) {
    // A null service from the module causes a NullPointerException with the quoted message.
    return Preconditions.checkNotNull(module.provideOrdersRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
