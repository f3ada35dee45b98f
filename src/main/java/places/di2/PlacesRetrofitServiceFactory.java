/*
 * Supplies a PlacesRetrofitService by passing the Retrofit from its provider to
 * RepliesModule.providePlacesRetrofitService. Each get reads the provider and calls the module
 * again, and PlacesComponentImpl wraps this factory in DoubleCheck so that only one service is
 * built.
 */
package places.di2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import sd.lemon.places.data.PlacesRetrofitService;

public final class PlacesRetrofitServiceFactory implements Provider<PlacesRetrofitService> {
  private final RepliesModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PlacesRetrofitServiceFactory(RepliesModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PlacesRetrofitService get() {
    // The Retrofit is fetched at call time, so its AppComponent source is consulted only when a
    // service is actually requested.
    return providePlacesRetrofitService(module, retrofitProvider.get());
  }

  public static PlacesRetrofitServiceFactory create(final RepliesModule module,
      final Provider<Retrofit> retrofitProvider) {
    return new PlacesRetrofitServiceFactory(module, retrofitProvider);
  }

  public static PlacesRetrofitService providePlacesRetrofitService(final RepliesModule instance,
      final Retrofit retrofit) {
    // A null service from the module is rejected with NullPointerException.
    return Preconditions.checkNotNull(instance.providePlacesRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
