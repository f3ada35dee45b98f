/*
 * Builds an OrdersRepository from two upstream values: the OrdersRetrofitService and a converter
 * from an error ResponseBody to ApiErrorResponse. get() resolves both providers, and the static
 * provideOrdersRepository hands them to OrderDetailsModule, failing with a NullPointerException if
 * the module returns null.
 */
package orderdetails.di;

import sd.lemon.data.order.OrdersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.order.OrdersRepository;
import javax.inject.Provider;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import dagger.internal.Preconditions;

public final class ProvideOrdersRepositoryFactory implements Provider<OrdersRepository> {
    private final OrderDetailsModule module;
    /**
     * The converter is typed as ResponseBody to ApiErrorResponse, so the repository can read error
     * bodies as ApiErrorResponse objects.
     */
    private final Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider;
    private final Provider<OrdersRetrofitService> webServiceProvider;

    /**
     * The parameter order is service then converter, the reverse of the field declarations; create
     * and the static method keep the same service-first order.
     */
    public ProvideOrdersRepositoryFactory(OrderDetailsModule orderDetailsModule, Provider<OrdersRetrofitService> webServiceProvider, Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider) {
        this.module = orderDetailsModule;
        this.webServiceProvider = webServiceProvider;
        this.responseBodyConverterProvider = responseBodyConverterProvider;
    }

    public static ProvideOrdersRepositoryFactory create(OrderDetailsModule orderDetailsModule, Provider<OrdersRetrofitService> webServiceProvider, Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider) {
        return new ProvideOrdersRepositoryFactory(orderDetailsModule, webServiceProvider, responseBodyConverterProvider);
    }

    public static OrdersRepository provideOrdersRepository(OrderDetailsModule orderDetailsModule, OrdersRetrofitService ordersRetrofitService, Converter<ResponseBody, ApiErrorResponse> converter) {
        return Preconditions.checkNotNull(orderDetailsModule.provideOrdersRepository(ordersRetrofitService, converter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OrdersRepository get() {
        // The web service is resolved before the converter on every call, and neither value is
        // kept between calls.
        return provideOrdersRepository(this.module, this.webServiceProvider.get(), this.responseBodyConverterProvider.get());
    }
}
