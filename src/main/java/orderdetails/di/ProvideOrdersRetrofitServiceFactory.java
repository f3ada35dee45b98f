package orderdetails.di;

import sd.lemon.data.order.OrdersRetrofitService;
import c9.a_2;
import retrofit2.Retrofit;
import u7.b_2;

/**
 * Supplies an OrdersRetrofitService that OrderDetailsModule makes from a Retrofit instance. Each
 * get() reads the Retrofit provider and calls the module again.
 */
public final class ProvideOrdersRetrofitServiceFactory implements a_2<OrdersRetrofitService> {
    private final OrderDetailsModule module;
    private final a_2<Retrofit> retrofitProvider;

    public ProvideOrdersRetrofitServiceFactory(OrderDetailsModule orderDetailsModule, a_2<Retrofit> retrofitProvider) {
        this.module = orderDetailsModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static ProvideOrdersRetrofitServiceFactory create(OrderDetailsModule orderDetailsModule, a_2<Retrofit> retrofitProvider) {
        return new ProvideOrdersRetrofitServiceFactory(orderDetailsModule, retrofitProvider);
    }

    /**
     * The message passed along states that the module method must not return null.
     */
    public static OrdersRetrofitService provideOrdersRetrofitService(OrderDetailsModule orderDetailsModule, Retrofit retrofit) {
        return b_2.c(orderDetailsModule.provideOrdersRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OrdersRetrofitService get() {
        return provideOrdersRetrofitService(this.module, this.retrofitProvider.get());
    }
}
