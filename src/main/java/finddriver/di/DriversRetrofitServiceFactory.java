/*
 * Builds the Retrofit-backed DriversRetrofitService through FindDriverModule. get() takes the
 * Retrofit instance from a provider on each call, and the static variant takes a Retrofit instance
 * already in hand. A null from the module raises a NullPointerException.
 */
package finddriver.di;

import retrofit2.Retrofit;

import sd.lemon.data.driver.DriversRetrofitService;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class DriversRetrofitServiceFactory implements Provider<DriversRetrofitService> {
  private final FindDriverModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DriversRetrofitServiceFactory(FindDriverModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DriversRetrofitService get() {
    return Preconditions.checkNotNull(
        module.provideDriversRetrofitService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DriversRetrofitServiceFactory create(FindDriverModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DriversRetrofitServiceFactory(module, retrofitProvider);
  }

  public static DriversRetrofitService provideDriversRetrofitService(FindDriverModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideDriversRetrofitService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
