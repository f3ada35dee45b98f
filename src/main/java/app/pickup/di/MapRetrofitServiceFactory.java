/*
 * Supplies MapRetrofitService by passing a Retrofit from retrofitProvider to
 * PickupModule.provideMapRetrofitService.
 */
package app.pickup.di;

import retrofit2.Retrofit;

import sd.lemon.data.map.MapRetrofitService;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class MapRetrofitServiceFactory implements Provider<MapRetrofitService> {
  private final PickupModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MapRetrofitServiceFactory(PickupModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MapRetrofitService get() {
    // In the component this Retrofit is the same taxiApiRx2 instance used for car types, fetched
    // fresh from AppComponent each call.
    return provideMapRetrofitService(module, retrofitProvider.get());
  }

  public static MapRetrofitServiceFactory create(PickupModule module,
      Provider<Retrofit> retrofitProvider) {
    return new MapRetrofitServiceFactory(module, retrofitProvider);
  }

  public static MapRetrofitService provideMapRetrofitService(PickupModule instance,
      Retrofit retrofit) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideMapRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
