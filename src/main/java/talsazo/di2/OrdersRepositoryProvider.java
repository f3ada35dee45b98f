/*
 * Produces the OrdersRepository by pulling an OrdersRetrofitService and the error-body converter
 * from two upstream providers and passing both to TalsaZoModule.provideOrdersRepository, which
 * wraps them in an OrdersApiImpl. get() resolves both each time it runs. The static
 * provideOrdersRepository does the module call and null check for callers that already hold the
 * arguments.
 */
package talsazo.di2;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.order.OrdersRetrofitService;
import sd.lemon.food.domain.order.OrdersRepository;

public final class OrdersRepositoryProvider implements javax.inject.Provider<OrdersRepository> {
    private final TalsaZoModule module;

    private final javax.inject.Provider<OrdersRetrofitService> ordersRetrofitServiceProvider;

    private final javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

    public OrdersRepositoryProvider(TalsaZoModule module,
            javax.inject.Provider<OrdersRetrofitService> ordersRetrofitServiceProvider,
            javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
        this.module = module;
        this.ordersRetrofitServiceProvider = ordersRetrofitServiceProvider;
        this.converterProvider = converterProvider;
    }

    public static OrdersRepositoryProvider create(TalsaZoModule module,
            javax.inject.Provider<OrdersRetrofitService> ordersRetrofitServiceProvider,
            javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
        return new OrdersRepositoryProvider(module, ordersRetrofitServiceProvider, converterProvider);
    }

    /**
     * A static entry that needs no provider instance. The message passed to dagger.internal.Preconditions.c states that
     * the module method must not return null.
     */
    public static OrdersRepository provideOrdersRepository(TalsaZoModule instance,
            OrdersRetrofitService ordersRetrofitService, Converter<ResponseBody, ApiErrorResponse> converter) {
        // A null from the module becomes a NullPointerException with this message here, before any
        // use case can store it.
        return dagger.internal.Preconditions.checkNotNull(instance.provideOrdersRepository(ordersRetrofitService, converter),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OrdersRepository get() {
        // The service is requested before the converter, matching argument order, so an exception
        // while creating the service stops before the converter is fetched.
        return provideOrdersRepository(this.module, this.ordersRetrofitServiceProvider.get(),
                this.converterProvider.get());
    }
}
