/*
 * Supplies an OrdersRepository built by the module from an OrdersRetrofitService and a converter
 * for API error bodies. get resolves the service and then the converter from their providers and
 * passes them to the static provideRepository, which throws NullPointerException if the module
 * returns null. The factory holds no instance of its own; TripLinkComponentImpl wraps it so the
 * repository, and through it the service, is built once per component.
 */
package order.di2;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import sd.lemon.data.order.OrdersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.order.OrdersRepository;

public final class OrdersRepositoryFactory implements javax.inject.Provider {
    private final OrderModule module;

    private final javax.inject.Provider<OrdersRetrofitService> serviceProvider;

    private final javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

    public OrdersRepositoryFactory(OrderModule module, javax.inject.Provider<OrdersRetrofitService> serviceProvider,
            javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
        this.converterProvider = converterProvider;
    }

    @Override
    public OrdersRepository get() {
        return provideRepository(module, serviceProvider.get(), converterProvider.get());
    }

    public static OrdersRepositoryFactory create(OrderModule module,
            javax.inject.Provider<OrdersRetrofitService> serviceProvider,
            javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
        return new OrdersRepositoryFactory(module, serviceProvider, converterProvider);
    }

    public static OrdersRepository provideRepository(
            OrderModule orderModule, OrdersRetrofitService service, Converter<ResponseBody, ApiErrorResponse> converter) {
        return dagger.internal.Preconditions.checkNotNull(orderModule.provideOrdersRepository(service, converter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
