/*
 * Supplies the orders Retrofit service by taking a Retrofit from its provider and handing it to
 * BookModule.provideOrdersRetrofitService, which builds the service through Retrofit.create.
 */
package lemon.book.di;

import javax.inject.Provider;

import sd.lemon.data.order.OrdersRetrofitService;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrdersRetrofitServiceFactory implements Provider<OrdersRetrofitService> {
  private final BookModule module;

  private final Provider<Retrofit> retrofitProvider;

  public OrdersRetrofitServiceFactory(BookModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OrdersRetrofitService get() {
    return proxyProvideOrdersRetrofitService(module, retrofitProvider.get());
  }

  public static OrdersRetrofitServiceFactory create(BookModule module,
      Provider<Retrofit> retrofitProvider) {
    return new OrdersRetrofitServiceFactory(module, retrofitProvider);
  }

  public static OrdersRetrofitService proxyProvideOrdersRetrofitService(BookModule instance,
      Retrofit retrofit) {
    // Each call creates a new service proxy, and a null result throws NullPointerException.
    // DaggerBookComponent wraps this factory in DoubleCheck so only one proxy is made per
    // component.
    return Preconditions.checkNotNull(instance.provideOrdersRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
