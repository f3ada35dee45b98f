/*
 * Turns a Retrofit instance into a PlacesRetrofitService through
 * PlaceModule.providePlacesRetrofitService. The Retrofit is fetched from the held provider on
 * every get. DaggerPlacesComponent wraps this factory, so that happens once, when the repository
 * is first requested.
 */
package app.place.di2;

import retrofit2.Retrofit;

import sd.lemon.places.data.PlacesRetrofitService;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * @see PlaceModule#providePlacesRetrofitService(Retrofit)
 */
public final class ProvidePlacesRetrofitServiceFactory implements Provider<PlacesRetrofitService> {
  private final PlaceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ProvidePlacesRetrofitServiceFactory(PlaceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PlacesRetrofitService get() {
    // A null service from the module becomes a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providePlacesRetrofitService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvidePlacesRetrofitServiceFactory create(PlaceModule module, Provider<Retrofit> retrofitProvider) {
    return new ProvidePlacesRetrofitServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link PlaceModule#providePlacesRetrofitService(Retrofit)}. */
  public static PlacesRetrofitService providePlacesRetrofitService(PlaceModule instance, Retrofit retrofit) {
    // Static form that takes a built Retrofit instead of a provider.
    return Preconditions.checkNotNull(
        instance.providePlacesRetrofitService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
