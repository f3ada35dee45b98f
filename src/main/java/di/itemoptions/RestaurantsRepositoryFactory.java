/*
 * Builds the restaurants repository from a restaurants Retrofit service and an error converter,
 * each taken from a provider. It calls the module's repository method and rejects a null result
 * with NullPointerException.
 */
package di.itemoptions;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.restaurant.RestaurantsRetrofitService;
import sd.lemon.food.domain.restaurant.RestaurantsRepository;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RestaurantsRepositoryFactory implements Provider<RestaurantsRepository> {
  private final ItemOptionsModule module;

  private final Provider<RestaurantsRetrofitService> restaurantsRetrofitServiceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider;

  public RestaurantsRepositoryFactory(ItemOptionsModule module,
      Provider<RestaurantsRetrofitService> restaurantsRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider) {
    this.module = module;
    this.restaurantsRetrofitServiceProvider = restaurantsRetrofitServiceProvider;
    this.responseBodyConverterProvider = responseBodyConverterProvider;
  }

  @Override
  public RestaurantsRepository get() {
    // Both dependencies are fetched anew on each get(). In the component this factory sits behind
    // DoubleCheck, so the service proxy and repository are made only once there.
    return provideRestaurantsRepository(module, restaurantsRetrofitServiceProvider.get(), responseBodyConverterProvider.get());
  }

  public static RestaurantsRepositoryFactory create(ItemOptionsModule module,
      Provider<RestaurantsRetrofitService> restaurantsRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider) {
    // Creation only stores references, so a provider that is still unset when create is called
    // stays null inside this factory.
    return new RestaurantsRepositoryFactory(module, restaurantsRetrofitServiceProvider, responseBodyConverterProvider);
  }

  public static RestaurantsRepository provideRestaurantsRepository(ItemOptionsModule module,
      RestaurantsRetrofitService restaurantsRetrofitService,
      Converter<ResponseBody, ApiErrorResponse> errorConverter) {
    // errorConverter and responseBodyConverter name the same converter; the module receives it
    // under the former name.
    return Preconditions.checkNotNull(module.provideRestaurantsRepository(restaurantsRetrofitService, errorConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
