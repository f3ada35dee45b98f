/*
 * Provider for RestaurantsRepository. get takes a service and an error converter from their
 * providers and passes them to FoodModule.provideRepository, whose result is checked for null. In
 * the component the service provider is cached and the converter provider is not, so the
 * repository's first build is the only time the converter is fetched through this path.
 */
package food.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.restaurant.RestaurantsRetrofitService;
import sd.lemon.food.domain.restaurant.RestaurantsRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class RestaurantsRepositoryFactory implements Provider<RestaurantsRepository> {
  private final FoodModule module;

  private final Provider<RestaurantsRetrofitService> serviceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public RestaurantsRepositoryFactory(FoodModule module,
      Provider<RestaurantsRetrofitService> serviceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public RestaurantsRepository get() {
    // The service is resolved before the converter. If either provider throws, for example on a
    // null from AppComponent, no repository is built.
    return provideRepository(module, serviceProvider.get(), converterProvider.get());
  }

  public static RestaurantsRepositoryFactory create(FoodModule module,
      Provider<RestaurantsRetrofitService> serviceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new RestaurantsRepositoryFactory(module, serviceProvider, converterProvider);
  }

  public static RestaurantsRepository provideRepository(FoodModule instance,
      RestaurantsRetrofitService service, Converter<ResponseBody, ApiErrorResponse> converter) {
    // A null result throws NullPointerException with the given message, so callers can rely on a
    // non-null repository.
    return Preconditions.checkNotNull(instance.provideRepository(service, converter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
