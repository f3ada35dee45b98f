/*
 * Turns a Retrofit instance into a DriversRetrofitService: get() asks retrofitProvider for
 * Retrofit and hands it to TalsaZoModule.provideDriversRetrofitService, which calls
 * retrofit.create on the service interface.
 */
package talsazo.di2;

import retrofit2.Retrofit;

import sd.lemon.food.data.driver.DriversRetrofitService;

public final class DriversRetrofitServiceProvider implements javax.inject.Provider<DriversRetrofitService> {
  private final TalsaZoModule module;

  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public DriversRetrofitServiceProvider(TalsaZoModule module,
            javax.inject.Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static DriversRetrofitServiceProvider create(TalsaZoModule module,
                                               javax.inject.Provider<Retrofit> retrofitProvider) {
    return new DriversRetrofitServiceProvider(module, retrofitProvider);
  }

  public static DriversRetrofitService provideDriversRetrofitService(TalsaZoModule instance, Retrofit retrofit) {
    // Retrofit.create builds a new proxy on each call, so repeated calls give distinct service
    // objects unless the provider is wrapped for caching, as the component does.
    return dagger.internal.Preconditions.checkNotNull(instance.provideDriversRetrofitService(retrofit),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DriversRetrofitService get() {
    return provideDriversRetrofitService(this.module, this.retrofitProvider.get());
  }
}
