/*
 * Supplies the OrdersRetrofitService. get pulls a Retrofit instance from the stored provider and
 * passes it, through the static provideService, to the module's provideOrdersRetrofitService. A
 * null service from the module becomes a NullPointerException with a fixed message. Each get asks
 * both the Retrofit provider and the module again; the component adds caching where it is wanted.
 */
package order.di2;

import retrofit2.Retrofit;
import sd.lemon.data.order.OrdersRetrofitService;

public final class OrdersRetrofitServiceFactory implements javax.inject.Provider {
    private final OrderModule module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public OrdersRetrofitServiceFactory(OrderModule module,
            javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public OrdersRetrofitService get() {
        return provideService(module, retrofitProvider.get());
    }

    public static OrdersRetrofitServiceFactory create(OrderModule module,
            javax.inject.Provider<Retrofit> retrofitProvider) {
        return new OrdersRetrofitServiceFactory(module, retrofitProvider);
    }

    public static OrdersRetrofitService provideService(OrderModule orderModule, Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNull(orderModule.provideOrdersRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
