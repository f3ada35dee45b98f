/*
 * Turns a Retrofit into a PlacesRetrofitService through PlacesModule.providePlacesService. This is
 * the first link of the places chain: its output feeds the repository factory. Each get fetches
 * Retrofit and calls the module again; reuse depends on the caller's DoubleCheck wrapping.
 */
package app.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import sd.lemon.places.data.PlacesRetrofitService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProvidePlacesRetrofitServiceFactory implements Provider<PlacesRetrofitService> {
  private final PlacesModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ProvidePlacesRetrofitServiceFactory(PlacesModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PlacesRetrofitService get() {
    // Retrofit is requested from its provider on every call; in the component, that provider asks
    // AppComponent directly.
    return providePlacesRetrofitService(module, retrofitProvider.get());
  }

  public static ProvidePlacesRetrofitServiceFactory create(PlacesModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ProvidePlacesRetrofitServiceFactory(module, retrofitProvider);
  }

  public static PlacesRetrofitService providePlacesRetrofitService(PlacesModule instance,
      Retrofit retrofit) {
    // A null service from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePlacesService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
