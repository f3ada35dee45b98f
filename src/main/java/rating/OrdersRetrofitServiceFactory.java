/*
 * Turns a Retrofit instance into an OrdersRetrofitService through
 * RatingModule.provideOrdersRetrofitService, which calls retrofit.create for that interface. get()
 * reads the Retrofit from its provider and relies on the static method's null check.
 */
package rating;

import retrofit2.Retrofit;

import sd.lemon.food.data.order.OrdersRetrofitService;

import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class OrdersRetrofitServiceFactory implements Provider<OrdersRetrofitService> {
  private final RatingModule module;

  private final Provider<Retrofit> retrofitProvider;

  public OrdersRetrofitServiceFactory(RatingModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static OrdersRetrofitServiceFactory create(RatingModule module,
      Provider<Retrofit> retrofitProvider) {
    return new OrdersRetrofitServiceFactory(module, retrofitProvider);
  }

  public static OrdersRetrofitService provideOrdersRetrofitService(RatingModule instance,
      Retrofit retrofit) {
    // A null from the module throws NullPointerException with this message.
    return checkNotNull(instance.provideOrdersRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OrdersRetrofitService get() {
    // The Retrofit supplied by DaggerRatingComponent comes from AppComponent.foodApiRetrofit().
    return provideOrdersRetrofitService(module, retrofitProvider.get());
  }
}
