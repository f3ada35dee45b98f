/*
 * Produces the orders repository by fetching the orders service and the error-body converter from
 * their providers and passing both to RatingModule.provideOrdersRepository. get() resolves both
 * dependencies on every call. Single-instance behaviour comes only from the DoubleCheck wrapper
 * the component places around this factory.
 */
package di;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.data.order.OrdersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.order.OrdersRepository;

public final class OrdersRepositoryFactory implements Provider<OrdersRepository> {
  private final RatingModule module;

  private final Provider<OrdersRetrofitService> ordersRetrofitServiceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public OrdersRepositoryFactory(RatingModule module,
      Provider<OrdersRetrofitService> ordersRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.ordersRetrofitServiceProvider = ordersRetrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  public static OrdersRepositoryFactory create(RatingModule module,
      Provider<OrdersRetrofitService> ordersRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new OrdersRepositoryFactory(module, ordersRetrofitServiceProvider, converterProvider);
  }

  /**
   * Static so a repository can be built from already-resolved arguments. A null from the module
   * becomes a NullPointerException carrying the message below.
   */
  public static OrdersRepository provideOrdersRepository(RatingModule module,
      OrdersRetrofitService ordersRetrofitService,
      Converter<ResponseBody, ApiErrorResponse> errorResponseConverter) {
    return Preconditions.checkNotNull(
        module.provideOrdersRepository(ordersRetrofitService, errorResponseConverter), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OrdersRepository get() {
    return provideOrdersRepository(module, ordersRetrofitServiceProvider.get(), converterProvider.get());
  }
}
