/*
 * Provides a PlacesRetrofitService by passing a Retrofit instance to the ServicesModule's
 * providePlacesService. Retrofit is resolved only at get(), and a null result from the module
 * raises a NullPointerException.
 */
package app.factories.places;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import sd.lemon.places.data.PlacesRetrofitService;

public final class PlacesRetrofitServiceFactory implements Provider<PlacesRetrofitService> {
  private final ServicesModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PlacesRetrofitServiceFactory(ServicesModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Resolves Retrofit and calls the module on every call; no service is kept by this class.
   */
  @Override
  public PlacesRetrofitService get() {
    return providePlacesRetrofitService(module, retrofitProvider.get());
  }

  public static PlacesRetrofitServiceFactory create(ServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PlacesRetrofitServiceFactory(module, retrofitProvider);
  }

  public static PlacesRetrofitService providePlacesRetrofitService(ServicesModule module,
      Retrofit retrofit) {
    // Throws a NullPointerException with the quoted message if the module returns null.
    return Preconditions.checkNotNull(module.providePlacesService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
