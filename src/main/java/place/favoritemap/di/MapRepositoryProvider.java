/*
 * Builds a MapRepository by passing a MapRetrofitService and a ResponseBody-to-ApiErrorResponse
 * converter to FavoriteMapModule.provideMapRepository. Each input is taken from its own provider.
 * get fetches both and calls the module on every call, and the favorite-map component memoizes the
 * result with DoubleCheck.
 */
package place.favoritemap.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.data.map.MapRetrofitService;
import sd.lemon.domain.ApiErrorResponse;

import geocoding.MapRepository;

public final class MapRepositoryProvider implements javax.inject.Provider<MapRepository> {
  private final FavoriteMapModule module;

  private final javax.inject.Provider<MapRetrofitService> mapRetrofitServiceProvider;

  /**
   * In the favorite-map component this comes straight from the AppComponent, without caching.
   */
  private final javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public MapRepositoryProvider(FavoriteMapModule module,
      javax.inject.Provider<MapRetrofitService> mapRetrofitServiceProvider,
      javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.mapRetrofitServiceProvider = mapRetrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  public static MapRepositoryProvider create(FavoriteMapModule module,
      javax.inject.Provider<MapRetrofitService> mapRetrofitServiceProvider,
      javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new MapRepositoryProvider(module, mapRetrofitServiceProvider, converterProvider);
  }

  /**
   * Arguments go through unchanged; a null repository from the module fails with
   * NullPointerException instead of being injected.
   */
  public static MapRepository provideMapRepository(FavoriteMapModule instance,
      MapRetrofitService mapRetrofitService,
      Converter<ResponseBody, ApiErrorResponse> converter) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideMapRepository(mapRetrofitService, converter), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The service is fetched before the converter, so a failure in the service chain stops the call
   * before the converter is asked for.
   */
  @Override
  public MapRepository get() {
    return provideMapRepository(module, mapRetrofitServiceProvider.get(), converterProvider.get());
  }

}
