/*
 * Provides an OrdersRetrofitService by passing the Retrofit instance from retrofitProvider to
 * TalsaZoModule.provideOrdersService. get() delegates to the static provideOrdersService, which
 * throws NullPointerException if the module returns null.
 */
package talsazo.di;

import retrofit2.Retrofit;

import sd.lemon.data.order.OrdersRetrofitService;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Each get() asks retrofitProvider again and creates a new service; only the component's cache
 * keeps one per component.
 */
public final class OrdersRetrofitServiceFactory implements Provider<OrdersRetrofitService> {
  private final TalsaZoModule module;

  private final Provider<Retrofit> retrofitProvider;

  public OrdersRetrofitServiceFactory(TalsaZoModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OrdersRetrofitService get() {
    // retrofitProvider.get() runs before the module call, so a failure to obtain Retrofit surfaces
    // here rather than inside the module.
    return provideOrdersService(module, retrofitProvider.get());
  }

  public static OrdersRetrofitServiceFactory create(TalsaZoModule module, Provider<Retrofit> retrofitProvider) {
    return new OrdersRetrofitServiceFactory(module, retrofitProvider);
  }

  public static OrdersRetrofitService provideOrdersService(TalsaZoModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideOrdersService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
