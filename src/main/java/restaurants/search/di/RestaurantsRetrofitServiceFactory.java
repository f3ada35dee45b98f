/*
 * Supplies a RestaurantsRetrofitService by passing the Retrofit from its provider to
 * SearchRestaurantsModule.provideRestaurantsRetrofitService. Each get repeats the provider read
 * and the module call, and the component wraps this factory in DoubleCheck so that one service is
 * shared.
 */
package restaurants.search.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import sd.lemon.food.data.restaurant.RestaurantsRetrofitService;

public final class RestaurantsRetrofitServiceFactory implements Provider<RestaurantsRetrofitService> {
  private final SearchRestaurantsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RestaurantsRetrofitServiceFactory(SearchRestaurantsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RestaurantsRetrofitService get() {
    // The Retrofit is fetched only when a service is requested, not when the factory is created.
    return provideRetrofitService(module, retrofitProvider.get());
  }

  public static RestaurantsRetrofitServiceFactory create(final SearchRestaurantsModule module,
      final Provider<Retrofit> retrofitProvider) {
    return new RestaurantsRetrofitServiceFactory(module, retrofitProvider);
  }

  public static RestaurantsRetrofitService provideRetrofitService(final SearchRestaurantsModule instance,
      final Retrofit retrofit) {
    // A null result from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRestaurantsRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
