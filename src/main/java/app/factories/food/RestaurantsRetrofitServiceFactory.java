/*
 * Provides a RestaurantsRetrofitService by resolving a Retrofit instance and handing it to the
 * FoodModule's provideRestaurantsRetrofitService. Creation waits until get(), and a null result
 * from the module stops with a NullPointerException.
 */
package app.factories.food;

import app.di.food.FoodModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import sd.lemon.food.data.restaurant.RestaurantsRetrofitService;

public final class RestaurantsRetrofitServiceFactory implements Provider<RestaurantsRetrofitService> {
  private final FoodModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RestaurantsRetrofitServiceFactory(FoodModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Every call resolves Retrofit again and asks the module for a new result; this class keeps no
   * instance.
   */
  @Override
  public RestaurantsRetrofitService get() {
    return provideRestaurantsRetrofitService(module, retrofitProvider.get());
  }

  public static RestaurantsRetrofitServiceFactory create(FoodModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RestaurantsRetrofitServiceFactory(module, retrofitProvider);
  }

  public static RestaurantsRetrofitService provideRestaurantsRetrofitService(FoodModule module,
      Retrofit retrofit) {
    // Throws a NullPointerException with the quoted message if the module returns null.
    return Preconditions.checkNotNull(module.provideRestaurantsRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
