/*
 * Supplies a PlaceRepository2 by asking a PlacesModule to build it from a PlacesRetrofitService
 * and an error-body converter, each fetched from its own provider when get() is called.
 */
package places.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.places.data.PlacesRetrofitService;
import app.place.remote.PlaceRepository2;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class PlacesApiFactory implements Provider {
  private final PlacesModule module;
  private final Provider<PlacesRetrofitService> retrofitServiceProvider;
  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public PlacesApiFactory(PlacesModule module,
      Provider<PlacesRetrofitService> retrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  public static PlacesApiFactory create(PlacesModule module,
      Provider<PlacesRetrofitService> retrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new PlacesApiFactory(module, retrofitServiceProvider, converterProvider);
  }

  /**
   * Static, so a caller that already holds the parts can build the repository without a factory
   * instance; a null result from the module raises NullPointerException with the given message.
   */
  public static PlaceRepository2 providePlacesApi(PlacesModule instance,
      PlacesRetrofitService placesRetrofitService, Converter<ResponseBody, ApiErrorResponse> converter) {
    return Preconditions.checkNotNull(instance.provideAmenitiesRepository(placesRetrofitService, converter), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public PlaceRepository2 get() {
    // Both dependency providers are queried on every call, so without outer caching each get()
    // builds a fresh repository.
    return providePlacesApi(module, retrofitServiceProvider.get(), converterProvider.get());
  }
}
