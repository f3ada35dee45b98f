/*
 * Supplies the CarTypeRetrofitService by passing a Retrofit taken from retrofitProvider to
 * PickupModule.provideCarTypeRetrofitService.
 */
package app.pickup.di;

import retrofit2.Retrofit;

import sd.lemon.data.cartype.CarTypeRetrofitService;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CarTypeRetrofitServiceFactory implements Provider<CarTypeRetrofitService> {
  private final PickupModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CarTypeRetrofitServiceFactory(PickupModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CarTypeRetrofitService get() {
    // In DaggerPickupComponent this provider is TaxiApiRx2RetrofitProvider, which re-reads
    // AppComponent on each call and does not cache.
    return provideCarTypeRetrofitService(module, retrofitProvider.get());
  }

  public static CarTypeRetrofitServiceFactory create(PickupModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CarTypeRetrofitServiceFactory(module, retrofitProvider);
  }

  public static CarTypeRetrofitService provideCarTypeRetrofitService(PickupModule instance,
      Retrofit retrofit) {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(instance.provideCarTypeRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
