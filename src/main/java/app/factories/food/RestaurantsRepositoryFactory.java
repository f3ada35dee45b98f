/*
 * Builds a RestaurantsRepository from two inputs: a restaurants Retrofit service, and a converter
 * that maps an error ResponseBody to an ApiErrorResponse. Both are taken from providers only when
 * get() is called. The static provideRestaurantsRepository passes them to the FoodModule and
 * rejects a null result, so callers with ready instances can use it directly.
 */
package app.factories.food;

import app.di.food.FoodModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.restaurant.RestaurantsRetrofitService;
import sd.lemon.food.domain.restaurant.RestaurantsRepository;

public final class RestaurantsRepositoryFactory implements Provider<RestaurantsRepository> {
    private final FoodModule module;

  private final Provider<RestaurantsRetrofitService> restaurantsRetrofitServiceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  /**
   * Stores the providers as given; neither one is called before the first get().
   */
  public RestaurantsRepositoryFactory(
      FoodModule module,
      Provider<RestaurantsRetrofitService> restaurantsRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.restaurantsRetrofitServiceProvider = restaurantsRetrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  /**
   * The service provider is resolved before the converter provider, matching the module's
   * parameter order. Repeating the call asks the module again; nothing is cached here.
   */
  @Override
  public RestaurantsRepository get() {
    return provideRestaurantsRepository(module, restaurantsRetrofitServiceProvider.get(), converterProvider.get());
  }

  public static RestaurantsRepositoryFactory create(FoodModule module,
      Provider<RestaurantsRetrofitService> restaurantsRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new RestaurantsRepositoryFactory(module, restaurantsRetrofitServiceProvider, converterProvider);
  }

  public static RestaurantsRepository provideRestaurantsRepository(FoodModule module,
      RestaurantsRetrofitService restaurantsService,
      Converter<ResponseBody, ApiErrorResponse> errorBodyConverter) {
    // Throws a NullPointerException with the quoted message if the module returns no repository.
    return Preconditions.checkNotNull(module.provideRestaurantsRepository(restaurantsService, errorBodyConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
