/*
 * Builds a PlaceRepository from the PlaceRetrofitService its provider returns, via
 * FavoriteMapModule.providePlaceRepository. Each get fetches the service and calls the module
 * anew. Single-instance behaviour comes only from a DoubleCheck wrapper, such as the one the
 * favorite-map component adds.
 */
package place.favoritemap.di;

import sd.lemon.data.place.PlaceRetrofitService;
import sd.lemon.domain.place.PlaceRepository;

public final class PlaceRepositoryProvider implements javax.inject.Provider<PlaceRepository> {
  private final FavoriteMapModule module;

  private final javax.inject.Provider<PlaceRetrofitService> placeRetrofitServiceProvider;

  public PlaceRepositoryProvider(FavoriteMapModule module,
      javax.inject.Provider<PlaceRetrofitService> placeRetrofitServiceProvider) {
    this.module = module;
    this.placeRetrofitServiceProvider = placeRetrofitServiceProvider;
  }

  public static PlaceRepositoryProvider create(FavoriteMapModule module,
      javax.inject.Provider<PlaceRetrofitService> placeRetrofitServiceProvider) {
    return new PlaceRepositoryProvider(module, placeRetrofitServiceProvider);
  }

  /**
   * Usable without a factory instance; a null repository from the module becomes a
   * NullPointerException carrying the given message.
   */
  public static PlaceRepository providePlaceRepository(FavoriteMapModule instance,
      PlaceRetrofitService placeRetrofitService) {
    return dagger.internal.Preconditions.checkNotNull(instance.providePlaceRepository(placeRetrofitService), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PlaceRepository get() {
    return providePlaceRepository(module, placeRetrofitServiceProvider.get());
  }

}
