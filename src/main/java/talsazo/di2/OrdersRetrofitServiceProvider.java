package talsazo.di2;

import retrofit2.Retrofit;

import sd.lemon.food.data.order.OrdersRetrofitService;

/**
 * Supplies OrdersRetrofitService, created from the Retrofit handed in.
 */
public final class OrdersRetrofitServiceProvider implements c9.a_2<OrdersRetrofitService> {
    private final TalsaZoModule module;

    private final c9.a_2<Retrofit> retrofitProvider;

    public OrdersRetrofitServiceProvider(TalsaZoModule module, c9.a_2<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static OrdersRetrofitServiceProvider create(TalsaZoModule module,
            c9.a_2<Retrofit> retrofitProvider) {
        return new OrdersRetrofitServiceProvider(module, retrofitProvider);
    }

    /**
     * A static entry that needs no provider instance. The message states that the module method
     * must not return null.
     */
    public static OrdersRetrofitService provideOrdersRetrofitService(TalsaZoModule instance, Retrofit retrofit) {
        return u7.b_2.c(instance.provideOrdersRetrofitService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Fetches Retrofit on each call and asks the module to create the service again.
     */
    @Override
    public OrdersRetrofitService get() {
        return provideOrdersRetrofitService(this.module, this.retrofitProvider.get());
    }
}
