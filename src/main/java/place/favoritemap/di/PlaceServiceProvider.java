package place.favoritemap.di;

import retrofit2.Retrofit;

import sd.lemon.data.place.PlaceRetrofitService;

/**
 * Turns whatever Retrofit it is given into a PlaceRetrofitService; the component passes the Rx1
 * one.
 */
public final class PlaceServiceProvider implements c9.a_2<PlaceRetrofitService> {
  private final FavoriteMapModule module;

  private final c9.a_2<Retrofit> retrofitProvider;

  public PlaceServiceProvider(FavoriteMapModule module, c9.a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static PlaceServiceProvider create(FavoriteMapModule module,
      c9.a_2<Retrofit> retrofitProvider) {
    return new PlaceServiceProvider(module, retrofitProvider);
  }

  /**
   * Static, so a ready Retrofit can be used without a provider.
   */
  public static PlaceRetrofitService providePlaceService(FavoriteMapModule instance,
      Retrofit retrofit) {
    return u7.b_2.c(instance.providePlaceRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PlaceRetrofitService get() {
    return providePlaceService(module, retrofitProvider.get());
  }

}
