/*
 * Creates a RestaurantsRetrofitService by handing a Retrofit from the held provider to
 * RestaurantsModule.provideRestaurantsRetrofitService. Each get reads the provider and calls the
 * module anew, so any caching is up to whoever wraps this factory.
 */
package restaurants.di;

import di.RestaurantsModule;

import retrofit2.Retrofit;

import sd.lemon.food.data.restaurant.RestaurantsRetrofitService;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * @see RestaurantsModule#provideRestaurantsRetrofitService(Retrofit)
 */
public final class RestaurantsRetrofitServiceFactory implements Provider<RestaurantsRetrofitService> {
  private final RestaurantsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RestaurantsRetrofitServiceFactory(RestaurantsModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RestaurantsRetrofitService get() {
    // A null from the module surfaces as a NullPointerException with the message below, never as a
    // null service.
    return Preconditions.checkNotNull(
        module.provideRestaurantsRetrofitService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestaurantsRetrofitServiceFactory create(RestaurantsModule module, Provider<Retrofit> retrofitProvider) {
    return new RestaurantsRetrofitServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link RestaurantsModule#provideRestaurantsRetrofitService(Retrofit)}. */
  public static RestaurantsRetrofitService provideRestaurantsRetrofitService(RestaurantsModule instance, Retrofit retrofit) {
    // Static form for a caller already holding the module and a Retrofit; the same null rule
    // applies.
    return Preconditions.checkNotNull(
        instance.provideRestaurantsRetrofitService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
