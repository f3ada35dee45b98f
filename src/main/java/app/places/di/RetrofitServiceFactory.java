/*
 * Turns the places Retrofit instance into a PlacesRetrofitService via
 * PlacesModule.providePlacesService. Retrofit is fetched from its provider on each get(), and
 * memoization of the service happens in DaggerPlacesComponent.
 */
package app.places.di;

import retrofit2.Retrofit;

import sd.lemon.places.data.PlacesRetrofitService;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class RetrofitServiceFactory implements Provider<PlacesRetrofitService> {
  private final PlacesModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RetrofitServiceFactory(PlacesModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static RetrofitServiceFactory create(PlacesModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RetrofitServiceFactory(module, retrofitProvider);
  }

  /**
   * Static form of get(); a null service from the module becomes a NullPointerException with the
   * message below.
   */
  public static PlacesRetrofitService provideRetrofitService(PlacesModule module,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(module.providePlacesService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PlacesRetrofitService get() {
    return provideRetrofitService(module, retrofitProvider.get());
  }
}
