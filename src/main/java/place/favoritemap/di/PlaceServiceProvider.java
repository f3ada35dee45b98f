/*
 * Creates a PlaceRetrofitService from a Retrofit instance via
 * FavoriteMapModule.providePlaceRetrofitService, asking the Retrofit provider and the module again
 * on each get.
 */
package place.favoritemap.di;

import retrofit2.Retrofit;

import sd.lemon.data.place.PlaceRetrofitService;

public final class PlaceServiceProvider implements javax.inject.Provider<PlaceRetrofitService> {
  private final FavoriteMapModule module;

  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public PlaceServiceProvider(FavoriteMapModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static PlaceServiceProvider create(FavoriteMapModule module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    return new PlaceServiceProvider(module, retrofitProvider);
  }

  /**
   * In the favorite-map component the Retrofit comes from taxiApiRx1, unlike the map service; a
   * null service from the module throws NullPointerException.
   */
  public static PlaceRetrofitService providePlaceService(FavoriteMapModule instance,
      Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNull(instance.providePlaceRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PlaceRetrofitService get() {
    return providePlaceService(module, retrofitProvider.get());
  }

}
