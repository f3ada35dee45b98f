/*
 * Turns the app's Retrofit instance into the drivers service by calling
 * RatingModule.provideDriversRetrofitService with whatever retrofitProvider yields at get() time.
 */
package di;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import sd.lemon.data.driver.DriversRetrofitService;

public final class DriversRetrofitServiceFactory implements Provider<DriversRetrofitService> {
  private final RatingModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DriversRetrofitServiceFactory(RatingModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static DriversRetrofitServiceFactory create(RatingModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DriversRetrofitServiceFactory(module, retrofitProvider);
  }

  /**
   * A null service from the module is rejected with a NullPointerException instead of reaching the
   * repository.
   */
  public static DriversRetrofitService provideDriversRetrofitService(RatingModule module,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(
        module.provideDriversRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DriversRetrofitService get() {
    return provideDriversRetrofitService(module, retrofitProvider.get());
  }
}
