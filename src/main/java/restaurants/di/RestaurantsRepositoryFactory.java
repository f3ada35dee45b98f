/*
 * Builds a RestaurantsRepository by passing a RestaurantsRetrofitService and a converter from
 * ResponseBody to ApiErrorResponse to RestaurantsModule.provideRestaurantsRepository. Both inputs
 * come from providers read on every get. The result is not cached here, so repeated get calls
 * return whatever the module produces each time, unless the caller wraps this factory.
 */
package restaurants.di;

import di.RestaurantsModule;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.restaurant.RestaurantsRetrofitService;
import sd.lemon.food.domain.restaurant.RestaurantsRepository;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * @see RestaurantsModule#provideRestaurantsRepository(RestaurantsRetrofitService, Converter)
 */
public final class RestaurantsRepositoryFactory implements Provider<RestaurantsRepository> {
  private final RestaurantsModule module;

  private final Provider<RestaurantsRetrofitService> retrofitServiceProvider;

  /**
   * The converter turns a ResponseBody into an ApiErrorResponse, the same type the places
   * repository receives.
   */
  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public RestaurantsRepositoryFactory(RestaurantsModule module, Provider<RestaurantsRetrofitService> retrofitServiceProvider, Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public RestaurantsRepository get() {
    // The service is read before the converter, and a null repository throws NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        module.provideRestaurantsRepository(retrofitServiceProvider.get(), converterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestaurantsRepositoryFactory create(RestaurantsModule module, Provider<RestaurantsRetrofitService> retrofitServiceProvider, Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new RestaurantsRepositoryFactory(module, retrofitServiceProvider, converterProvider);
  }

  /** Proxies {@link RestaurantsModule#provideRestaurantsRepository(RestaurantsRetrofitService, Converter)}. */
  public static RestaurantsRepository provideRestaurantsRepository(RestaurantsModule instance, RestaurantsRetrofitService retrofitService, Converter<ResponseBody, ApiErrorResponse> converter) {
    // Takes built values, so no provider is read and nothing is cached.
    return Preconditions.checkNotNull(
        instance.provideRestaurantsRepository(retrofitService, converter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
