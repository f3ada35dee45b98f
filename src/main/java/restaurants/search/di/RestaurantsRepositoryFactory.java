/*
 * Supplies a RestaurantsRepository by passing two values to
 * SearchRestaurantsModule.provideRestaurantsRepository: a RestaurantsRetrofitService and a
 * Converter from ResponseBody to ApiErrorResponse. Both are pulled from their providers on every
 * get. The static provideRepository makes the module call and the null check, and create builds
 * the factory for SearchRestaurantsComponentImpl, which caches the result with DoubleCheck.
 */
package restaurants.search.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.restaurant.RestaurantsRetrofitService;
import sd.lemon.food.domain.restaurant.RestaurantsRepository;

public final class RestaurantsRepositoryFactory implements Provider<RestaurantsRepository> {
  private final SearchRestaurantsModule module;

  private final Provider<RestaurantsRetrofitService> serviceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public RestaurantsRepositoryFactory(SearchRestaurantsModule module,
      Provider<RestaurantsRetrofitService> serviceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public RestaurantsRepository get() {
    // The service provider is read before the converter provider, and a failure in either one
    // stops the repository from being built.
    return provideRepository(module, serviceProvider.get(), converterProvider.get());
  }

  public static RestaurantsRepositoryFactory create(final SearchRestaurantsModule module,
      final Provider<RestaurantsRetrofitService> serviceProvider,
      final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new RestaurantsRepositoryFactory(module, serviceProvider, converterProvider);
  }

  public static RestaurantsRepository provideRepository(final SearchRestaurantsModule instance,
      final RestaurantsRetrofitService retrofitService,
      final Converter<ResponseBody, ApiErrorResponse> converter) {
    // A null repository from the module is rejected with NullPointerException and this message.
    return Preconditions.checkNotNull(instance.provideRestaurantsRepository(retrofitService, converter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
