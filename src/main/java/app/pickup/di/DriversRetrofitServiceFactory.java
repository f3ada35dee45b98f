/*
 * Supplies DriversRetrofitService by passing a Retrofit from retrofitProvider to
 * PickupModule.provideDriversRetrofitService, which creates the service interface from it.
 */
package app.pickup.di;

import retrofit2.Retrofit;

import sd.lemon.data.driver.DriversRetrofitService;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DriversRetrofitServiceFactory implements Provider<DriversRetrofitService> {
  private final PickupModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DriversRetrofitServiceFactory(PickupModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DriversRetrofitService get() {
    // In DaggerPickupComponent this Retrofit is the taxiApiRx1 instance, unlike the car type and
    // map services.
    return provideDriversRetrofitService(module, retrofitProvider.get());
  }

  public static DriversRetrofitServiceFactory create(PickupModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DriversRetrofitServiceFactory(module, retrofitProvider);
  }

  public static DriversRetrofitService provideDriversRetrofitService(PickupModule instance,
      Retrofit retrofit) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideDriversRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
