/*
 * Creates a PlacesRetrofitService from a Retrofit instance by delegating to the PlacesModule, and
 * rejects a null result with NullPointerException.
 */
package places.di;

import retrofit2.Retrofit;

import sd.lemon.places.data.PlacesRetrofitService;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class PlacesRetrofitServiceFactory implements Provider {
  private final PlacesModule module;
  private final Provider<Retrofit> retrofitProvider;

  public PlacesRetrofitServiceFactory(PlacesModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static PlacesRetrofitServiceFactory create(PlacesModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PlacesRetrofitServiceFactory(module, retrofitProvider);
  }

  public static PlacesRetrofitService providePlacesRetrofitService(PlacesModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providePlacesRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public PlacesRetrofitService get() {
    // The Retrofit provider is asked on every call; in the component this factory sits behind
    // DoubleCheck, so there it happens only once.
    return providePlacesRetrofitService(module, retrofitProvider.get());
  }
}
