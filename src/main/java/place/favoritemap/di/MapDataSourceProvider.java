/*
 * Supplies the ReverseGeocodingUseCase that FavoriteMapModule.provideReverseGeocodingUseCase
 * builds from a MapRepository fetched through its provider. get asks for the repository and calls
 * the module each time it runs.
 */
package place.favoritemap.di;

import geocoding.MapRepository;
import geocoding.ReverseGeocodingUseCase;

public final class MapDataSourceProvider implements javax.inject.Provider<ReverseGeocodingUseCase> {
  private final FavoriteMapModule module;

  private final javax.inject.Provider<MapRepository> mapRepositoryProvider;

  public MapDataSourceProvider(FavoriteMapModule module,
      javax.inject.Provider<MapRepository> mapRepositoryProvider) {
    this.module = module;
    this.mapRepositoryProvider = mapRepositoryProvider;
  }

  public static MapDataSourceProvider create(FavoriteMapModule module,
      javax.inject.Provider<MapRepository> mapRepositoryProvider) {
    return new MapDataSourceProvider(module, mapRepositoryProvider);
  }


  /**
   * The method name speaks of a map data source, but it returns the module's reverse-geocoding use
   * case; a null result throws NullPointerException.
   */
  public static ReverseGeocodingUseCase provideMapDataSource(FavoriteMapModule instance,
      MapRepository mapRepository) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideReverseGeocodingUseCase(mapRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ReverseGeocodingUseCase get() {
    return provideMapDataSource(module, mapRepositoryProvider.get());
  }

}
