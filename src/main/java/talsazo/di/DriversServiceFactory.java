/*
 * Builds a DriversRetrofitService on each get() by passing the Retrofit from retrofitProvider to
 * the module. create wraps the module and provider, and the static provide method calls the module
 * directly and rejects a null result.
 */
package talsazo.di;

import retrofit2.Retrofit;

import sd.lemon.data.driver.DriversRetrofitService;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Each get() asks retrofitProvider again and creates a new service; only the component's cache
 * keeps one per component.
 */
public final class DriversServiceFactory implements Provider<DriversRetrofitService> {
  private final TalsaZoModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DriversServiceFactory(TalsaZoModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DriversRetrofitService get() {
    // retrofitProvider is called again on every get().
    return provideDriversService(module, retrofitProvider.get());
  }

  public static DriversServiceFactory create(TalsaZoModule module, Provider<Retrofit> retrofitProvider) {
    return new DriversServiceFactory(module, retrofitProvider);
  }

  public static DriversRetrofitService provideDriversService(TalsaZoModule instance, Retrofit retrofit) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideDriversService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
