/*
 * Creates the restaurants repository by pairing the Retrofit service with a converter from
 * ResponseBody to ApiErrorResponse, both fetched from providers when get runs. FoodModule returns
 * a RestaurantsApiImpl, and the static proxy rejects a null result with a NullPointerException.
 */
package app.menu.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.restaurant.RestaurantsRetrofitService;
import sd.lemon.food.domain.restaurant.RestaurantsRepository;

public final class RestaurantsRepositoryFactory implements Provider {
  private final FoodModule module;

  private final Provider<RestaurantsRetrofitService> restaurantsRetrofitServiceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public RestaurantsRepositoryFactory(FoodModule module,
      Provider<RestaurantsRetrofitService> restaurantsRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.restaurantsRetrofitServiceProvider = restaurantsRetrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  public static RestaurantsRepositoryFactory create(FoodModule module,
      Provider<RestaurantsRetrofitService> restaurantsRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new RestaurantsRepositoryFactory(module, restaurantsRetrofitServiceProvider, converterProvider);
  }

  public static RestaurantsRepository proxyProvideRestaurantsRepository(FoodModule instance,
      RestaurantsRetrofitService restaurantsRetrofitService,
      Converter<ResponseBody, ApiErrorResponse> converter) {
    return Preconditions.checkNotNull(instance.provideRestaurantsRepository(restaurantsRetrofitService, converter), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RestaurantsRepository get() {
    // The service provider is resolved first, so in the component the Retrofit service exists
    // before the converter is requested from the app component; this factory keeps neither value
    // between calls.
    return proxyProvideRestaurantsRepository(module, restaurantsRetrofitServiceProvider.get(), converterProvider.get());
  }
}
