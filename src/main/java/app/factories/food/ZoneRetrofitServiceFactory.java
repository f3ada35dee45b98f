/*
 * Provides a ZoneRetrofitService by resolving Retrofit and passing it to the FoodModule's
 * provideZoneRetrofitService. Nothing is built before get(), and a null result from the module
 * throws a NullPointerException.
 */
package app.factories.food;

import app.di.food.FoodModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import sd.lemon.food.data.zone.ZoneRetrofitService;

public final class ZoneRetrofitServiceFactory implements Provider<ZoneRetrofitService> {
      private final FoodModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ZoneRetrofitServiceFactory(FoodModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Calls the Retrofit provider and the module on every call; this class stores no service.
   */
  @Override
  public ZoneRetrofitService get() {
    return provideZoneRetrofitService(module, retrofitProvider.get());
  }

  public static ZoneRetrofitServiceFactory create(FoodModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ZoneRetrofitServiceFactory(module, retrofitProvider);
  }

  public static ZoneRetrofitService provideZoneRetrofitService(FoodModule module,
      Retrofit retrofit) {
    // Throws a NullPointerException with the quoted message if the module returns null.
    return Preconditions.checkNotNull(module.provideZoneRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
