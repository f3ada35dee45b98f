package place.favoritemap.di;

import retrofit2.Retrofit;

import sd.lemon.data.map.MapRetrofitService;

/**
 * Turns the Retrofit it is given into a MapRetrofitService; the component passes the Rx2 one, not
 * the Rx1 one used for places.
 */
public final class MapServiceProvider implements c9.a_2<MapRetrofitService> {
  private final FavoriteMapModule module;

  private final c9.a_2<Retrofit> retrofitProvider;

  public MapServiceProvider(FavoriteMapModule module, c9.a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static MapServiceProvider create(FavoriteMapModule module,
      c9.a_2<Retrofit> retrofitProvider) {
    return new MapServiceProvider(module, retrofitProvider);
  }


  public static MapRetrofitService provideMapService(FavoriteMapModule instance, Retrofit retrofit) {
    return u7.b_2.c(instance.provideMapRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MapRetrofitService get() {
    return provideMapService(module, retrofitProvider.get());
  }

}
