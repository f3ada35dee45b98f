/*
 * Builds an OrdersRepository from two inputs: an orders Retrofit service, and a converter that
 * turns an error ResponseBody into an ApiErrorResponse. Both come from providers and are passed to
 * the FoodModule. get() resolves the providers in that order and delegates to the static
 * provideOrdersRepository, which refuses a null result from the module.
 */
package app.factories.food;

import app.di.food.FoodModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.order.OrdersRetrofitService;
import sd.lemon.food.domain.order.OrdersRepository;

public final class OrdersRepositoryFactory implements Provider<OrdersRepository> {
      private final FoodModule module;

  private final Provider<OrdersRetrofitService> ordersRetrofitServiceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  /**
   * Only keeps the references, so no service or converter is created at construction time.
   */
  public OrdersRepositoryFactory(
      FoodModule module,
      Provider<OrdersRetrofitService> ordersRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.ordersRetrofitServiceProvider = ordersRetrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  /**
   * Each call resolves both providers and asks the module again. Any caching must come from a
   * wrapper around this factory or from the providers passed in.
   */
  @Override
  public OrdersRepository get() {
    return provideOrdersRepository(module, ordersRetrofitServiceProvider.get(), converterProvider.get());
  }

  public static OrdersRepositoryFactory create(
      FoodModule module,
      Provider<OrdersRetrofitService> ordersRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new OrdersRepositoryFactory(module, ordersRetrofitServiceProvider, converterProvider);
  }

  public static OrdersRepository provideOrdersRepository(FoodModule module,
      OrdersRetrofitService ordersService,
      Converter<ResponseBody, ApiErrorResponse> errorBodyConverter) {
    // A null repository from the module causes a NullPointerException carrying the quoted message
    // instead of being returned.
    return Preconditions.checkNotNull(module.provideOrdersRepository(ordersService, errorBodyConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
