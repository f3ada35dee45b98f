/*
 * Turns a Retrofit instance from its provider into a RestaurantsRetrofitService via the module,
 * throwing NullPointerException if the module returns null.
 */
package di.itemoptions;

import retrofit2.Retrofit;

import sd.lemon.food.data.restaurant.RestaurantsRetrofitService;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RestaurantsRetrofitServiceFactory implements Provider<RestaurantsRetrofitService> {
  private final ItemOptionsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RestaurantsRetrofitServiceFactory(ItemOptionsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RestaurantsRetrofitService get() {
    // Retrofit is resolved at call time, so each uncached get() yields a new service proxy.
    return provideRestaurantsRetrofitService(module, retrofitProvider.get());
  }

  public static RestaurantsRetrofitServiceFactory create(ItemOptionsModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RestaurantsRetrofitServiceFactory(module, retrofitProvider);
  }

  public static RestaurantsRetrofitService provideRestaurantsRetrofitService(ItemOptionsModule module,
      Retrofit retrofit) {
    // Static form for callers that already hold a Retrofit and need no Provider.
    return Preconditions.checkNotNull(module.provideRestaurantsRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
