package place.favoritemap.di;

import sd.lemon.data.place.PlaceRetrofitService;
import sd.lemon.domain.place.PlaceRepository;

/**
 * Builds a PlaceRepository from the place service; in DaggerFavoriteMapComponent that service
 * comes from the Rx1 Retrofit.
 */
public final class PlaceRepositoryProvider implements c9.a_2<PlaceRepository> {
  private final FavoriteMapModule module;

  private final c9.a_2<PlaceRetrofitService> placeRetrofitServiceProvider;

  public PlaceRepositoryProvider(FavoriteMapModule module,
      c9.a_2<PlaceRetrofitService> placeRetrofitServiceProvider) {
    this.module = module;
    this.placeRetrofitServiceProvider = placeRetrofitServiceProvider;
  }

  public static PlaceRepositoryProvider create(FavoriteMapModule module,
      c9.a_2<PlaceRetrofitService> placeRetrofitServiceProvider) {
    return new PlaceRepositoryProvider(module, placeRetrofitServiceProvider);
  }

  public static PlaceRepository providePlaceRepository(FavoriteMapModule instance,
      PlaceRetrofitService placeRetrofitService) {
    return u7.b_2.c(instance.providePlaceRepository(placeRetrofitService), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PlaceRepository get() {
    // Draws one service from the provider on each call.
    return providePlaceRepository(module, placeRetrofitServiceProvider.get());
  }

}
