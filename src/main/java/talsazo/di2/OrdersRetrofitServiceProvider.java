/*
 * Turns a Retrofit instance into an OrdersRetrofitService: get() asks retrofitProvider for
 * Retrofit and passes it to TalsaZoModule.provideOrdersRetrofitService, which calls
 * retrofit.create for the service interface.
 */
package talsazo.di2;

import retrofit2.Retrofit;

import sd.lemon.food.data.order.OrdersRetrofitService;

public final class OrdersRetrofitServiceProvider implements javax.inject.Provider<OrdersRetrofitService> {
    private final TalsaZoModule module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public OrdersRetrofitServiceProvider(TalsaZoModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static OrdersRetrofitServiceProvider create(TalsaZoModule module,
            javax.inject.Provider<Retrofit> retrofitProvider) {
        return new OrdersRetrofitServiceProvider(module, retrofitProvider);
    }

    public static OrdersRetrofitService provideOrdersRetrofitService(TalsaZoModule instance, Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNull(instance.provideOrdersRetrofitService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OrdersRetrofitService get() {
        // Retrofit is fetched on every call here. In the component this provider's result is
        // cached, so the call runs once per component.
        return provideOrdersRetrofitService(this.module, this.retrofitProvider.get());
    }
}
