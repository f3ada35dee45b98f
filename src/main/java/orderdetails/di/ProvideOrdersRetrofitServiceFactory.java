/*
 * Turns a Retrofit instance into an OrdersRetrofitService by passing it to
 * OrderDetailsModule.provideOrdersRetrofitService. get() resolves Retrofit from its provider, and
 * the static method rejects a null result.
 */
package orderdetails.di;

import sd.lemon.data.order.OrdersRetrofitService;
import javax.inject.Provider;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class ProvideOrdersRetrofitServiceFactory implements Provider<OrdersRetrofitService> {
    private final OrderDetailsModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ProvideOrdersRetrofitServiceFactory(OrderDetailsModule orderDetailsModule, Provider<Retrofit> retrofitProvider) {
        this.module = orderDetailsModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static ProvideOrdersRetrofitServiceFactory create(OrderDetailsModule orderDetailsModule, Provider<Retrofit> retrofitProvider) {
        return new ProvideOrdersRetrofitServiceFactory(orderDetailsModule, retrofitProvider);
    }

    public static OrdersRetrofitService provideOrdersRetrofitService(OrderDetailsModule orderDetailsModule, Retrofit retrofit) {
        // If the module returns null, checkNotNull throws a NullPointerException with this
        // message.
        return Preconditions.checkNotNull(orderDetailsModule.provideOrdersRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OrdersRetrofitService get() {
        // Retrofit is fetched again on each call, so nothing here pins one service instance.
        return provideOrdersRetrofitService(this.module, this.retrofitProvider.get());
    }
}
