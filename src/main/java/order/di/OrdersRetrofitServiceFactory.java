/*
 * Supplies the orders service by passing the Retrofit from the held provider to the module, which
 * creates the service from it. The static method checks the module's result and throws
 * NullPointerException with a message rather than return null.
 */
package order.di;

import javax.inject.Provider;

import retrofit2.Retrofit;

import sd.lemon.data.order.OrdersRetrofitService;

import dagger.internal.Preconditions;

public final class OrdersRetrofitServiceFactory implements Provider<OrdersRetrofitService> {
  private final MainActivityModule module;

  private final Provider<Retrofit> taxiApiRx2Provider;

  public OrdersRetrofitServiceFactory(
      MainActivityModule module, Provider<Retrofit> taxiApiRx2Provider) {
    this.module = module;
    this.taxiApiRx2Provider = taxiApiRx2Provider;
  }

  public static OrdersRetrofitServiceFactory create(
      MainActivityModule module, Provider<Retrofit> taxiApiRx2Provider) {
    return new OrdersRetrofitServiceFactory(module, taxiApiRx2Provider);
  }

  public static OrdersRetrofitService provideOrdersRetrofitService(
      MainActivityModule instance, Retrofit taxiApiRx2) {
    return Preconditions.checkNotNull(
        instance.provideOrdersRetrofitService(taxiApiRx2),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OrdersRetrofitService get() {
    // In the component this provider is RetrofitProvider, which reads appComponent.taxiApiRx1 on
    // each call; nothing is cached here.
    return provideOrdersRetrofitService(module, taxiApiRx2Provider.get());
  }
}
