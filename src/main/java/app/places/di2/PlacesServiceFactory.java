/*
 * Creates a PlacesRetrofitService by resolving a Retrofit instance and passing it to
 * PlacesModule.providePlacesRetrofitService. It throws if the module returns null.
 */
package app.places.di2;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import sd.lemon.places.data.PlacesRetrofitService;

/**
 * This class is used by Dagger 2 to construct {@link PlacesRetrofitService}. It delegates creation to
 * {@link PlacesModule}
 */
public final class PlacesServiceFactory implements Provider<PlacesRetrofitService> {
  private final PlacesModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PlacesServiceFactory(
          PlacesModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PlacesRetrofitService get() {
    // Retrofit is requested on each call. The component wraps this factory in DoubleCheck, so this
    // runs once per component.
    return provideService(module, retrofitProvider.get());
  }

  public static PlacesServiceFactory create(
          PlacesModule module, Provider<Retrofit> retrofitProvider) {
    return new PlacesServiceFactory(module, retrofitProvider);
  }

  /**
   * Static, so a caller already holding a Retrofit can reach the module directly. A null service
   * throws a NullPointerException with the message below.
   */
  public static PlacesRetrofitService provideService(
          PlacesModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providePlacesRetrofitService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
