/*
 * Builds the OrdersRepository for the rating flow from an OrdersRetrofitService and an error-body
 * converter, by calling RatingModule.provideOrdersRepository. get() fetches both inputs from
 * providers and sends them through the static method, which keeps the null check in one place.
 */
package rating;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.order.OrdersRetrofitService;
import sd.lemon.food.domain.order.OrdersRepository;

import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class OrdersRepositoryFactory implements Provider<OrdersRepository> {
  private final RatingModule module;

  private final Provider<OrdersRetrofitService> retrofitServiceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public OrdersRepositoryFactory(RatingModule module,
      Provider<OrdersRetrofitService> retrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  public static OrdersRepositoryFactory create(RatingModule module,
      Provider<OrdersRetrofitService> retrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new OrdersRepositoryFactory(module, retrofitServiceProvider, converterProvider);
  }

  /**
   * The module returns an OrdersApiImpl wrapping both arguments. A null would throw
   * NullPointerException with the message below.
   */
  public static OrdersRepository provideOrdersRepository(RatingModule instance,
      OrdersRetrofitService ordersRetrofitService,
      Converter<ResponseBody, ApiErrorResponse> converter) {
    return checkNotNull(instance.provideOrdersRepository(ordersRetrofitService, converter), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OrdersRepository get() {
    // In DaggerRatingComponent the service provider is cached and the converter provider is not.
    // This factory is itself cached there, so each provider is asked once per component.
    return provideOrdersRepository(module, retrofitServiceProvider.get(), converterProvider.get());
  }
}
