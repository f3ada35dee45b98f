/*
 * Provider for RestaurantsRetrofitService. get takes a Retrofit from the given provider and has
 * FoodModule.provideService create the service from it, rejecting a null result. The component
 * wraps it in DoubleCheck.
 */
package food.di;

import retrofit2.Retrofit;

import sd.lemon.food.data.restaurant.RestaurantsRetrofitService;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class RestaurantsRetrofitServiceFactory implements Provider<RestaurantsRetrofitService> {
  private final FoodModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RestaurantsRetrofitServiceFactory(FoodModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RestaurantsRetrofitService get() {
    // Calls retrofitProvider.get() each time, which in the component reaches
    // AppComponent.foodApiRetrofit.
    return provideService(module, retrofitProvider.get());
  }

  public static RestaurantsRetrofitServiceFactory create(FoodModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RestaurantsRetrofitServiceFactory(module, retrofitProvider);
  }

  public static RestaurantsRetrofitService provideService(FoodModule instance, Retrofit retrofit) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(instance.provideService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
