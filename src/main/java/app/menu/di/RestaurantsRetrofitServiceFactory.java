/*
 * Obtains a RestaurantsRetrofitService by taking a Retrofit instance from its provider and letting
 * FoodModule create the service from it; the static proxy throws NullPointerException on a null
 * result.
 */
package app.menu.di;

import retrofit2.Retrofit;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import sd.lemon.food.data.restaurant.RestaurantsRetrofitService;

public final class RestaurantsRetrofitServiceFactory implements Provider {
  private final FoodModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RestaurantsRetrofitServiceFactory(FoodModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static RestaurantsRetrofitServiceFactory create(FoodModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RestaurantsRetrofitServiceFactory(module, retrofitProvider);
  }

  public static RestaurantsRetrofitService proxyProvideRestaurantsRetrofitService(FoodModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideRestaurantsRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RestaurantsRetrofitService get() {
    // In the component, the Retrofit provider queries the app component and null-checks the
    // result, so a missing Retrofit fails before the module is reached.
    return proxyProvideRestaurantsRetrofitService(module, retrofitProvider.get());
  }
}
