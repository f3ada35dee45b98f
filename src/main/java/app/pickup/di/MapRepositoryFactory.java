/*
 * Supplies a MapRepository by handing a MapRetrofitService and an error-body converter, both taken
 * from providers, to PickupModule.provideMapRepository. get() resolves them per call, and the
 * static provideMapRepository does the module call and null check for callers that already hold
 * both instances.
 */
package app.pickup.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.data.map.MapRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import geocoding.MapRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class MapRepositoryFactory implements Provider<MapRepository> {
  private final PickupModule module;

  private final Provider<MapRetrofitService> mapRetrofitServiceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public MapRepositoryFactory(PickupModule module,
      Provider<MapRetrofitService> mapRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.mapRetrofitServiceProvider = mapRetrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public MapRepository get() {
    // The service provider resolves first, then the converter, matching the module method's
    // parameters; neither is cached here.
    return provideMapRepository(module, mapRetrofitServiceProvider.get(), converterProvider.get());
  }

  public static MapRepositoryFactory create(PickupModule module,
      Provider<MapRetrofitService> mapRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new MapRepositoryFactory(module, mapRetrofitServiceProvider, converterProvider);
  }

  public static MapRepository provideMapRepository(PickupModule instance,
      MapRetrofitService mapRetrofitService, Converter<ResponseBody, ApiErrorResponse> converter) {
    // A null repository from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMapRepository(mapRetrofitService, converter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
