/*
 * Turns a Retrofit instance from its provider into a MapRetrofitService through
 * FavoriteMapModule.provideMapRetrofitService, calling the module again on every get.
 */
package place.favoritemap.di;

import retrofit2.Retrofit;

import sd.lemon.data.map.MapRetrofitService;

public final class MapServiceProvider implements javax.inject.Provider<MapRetrofitService> {
  private final FavoriteMapModule module;

  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public MapServiceProvider(FavoriteMapModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static MapServiceProvider create(FavoriteMapModule module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    return new MapServiceProvider(module, retrofitProvider);
  }


  /**
   * In the favorite-map component the Retrofit comes from taxiApiRx2; a null service from the
   * module throws NullPointerException.
   */
  public static MapRetrofitService provideMapService(FavoriteMapModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideMapRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MapRetrofitService get() {
    return provideMapService(module, retrofitProvider.get());
  }

}
