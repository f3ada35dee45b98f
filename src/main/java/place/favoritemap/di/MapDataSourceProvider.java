package place.favoritemap.di;

import geocoding.MapRepository;
import geocoding.ReverseGeocodingUseCase;

/**
 * Yields a ReverseGeocodingUseCase that the module builds from a MapRepository; the component
 * stores it in mapDataSourceProvider.
 */
public final class MapDataSourceProvider implements c9.a_2<ReverseGeocodingUseCase> {
  private final FavoriteMapModule module;

  private final c9.a_2<MapRepository> mapRepositoryProvider;

  public MapDataSourceProvider(FavoriteMapModule module,
      c9.a_2<MapRepository> mapRepositoryProvider) {
    this.module = module;
    this.mapRepositoryProvider = mapRepositoryProvider;
  }

  public static MapDataSourceProvider create(FavoriteMapModule module,
      c9.a_2<MapRepository> mapRepositoryProvider) {
    return new MapDataSourceProvider(module, mapRepositoryProvider);
  }


  public static ReverseGeocodingUseCase provideMapDataSource(FavoriteMapModule instance,
      MapRepository mapRepository) {
    return u7.b_2.c(instance.provideReverseGeocodingUseCase(mapRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ReverseGeocodingUseCase get() {
    // The repository is fetched once per call before the module is asked.
    return provideMapDataSource(module, mapRepositoryProvider.get());
  }

}
