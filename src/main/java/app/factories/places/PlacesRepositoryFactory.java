/*
 * Builds the PlaceRepository2 used across the places chain from two inputs: a
 * PlacesRetrofitService, and a converter from an error ResponseBody to an ApiErrorResponse. Both
 * are resolved only at get() and passed to the ServicesModule's providePlacesRepository. A null
 * result from the module throws a NullPointerException.
 */
package app.factories.places;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import app.place.remote.PlaceRepository2;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.places.data.PlacesRetrofitService;

public final class PlacesRepositoryFactory implements Provider<PlaceRepository2>{
    private final ServicesModule module;

  private final Provider<PlacesRetrofitService> placesRetrofitServiceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  /**
   * Only stores the two providers; neither is called here.
   */
  public PlacesRepositoryFactory(ServicesModule module,
      Provider<PlacesRetrofitService> placesRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.placesRetrofitServiceProvider = placesRetrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  /**
   * Resolves the service, then the converter, and calls the module each time. In
   * BannersPlacesComponent a DoubleCheck wrapper makes the result shared by four consumers.
   */
  @Override
  public PlaceRepository2 get() {
    return providePlacesRepository(module, placesRetrofitServiceProvider.get(), converterProvider.get());
  }

  public static PlacesRepositoryFactory create(ServicesModule module,
      Provider<PlacesRetrofitService> placesRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new PlacesRepositoryFactory(module, placesRetrofitServiceProvider, converterProvider);
  }

  public static PlaceRepository2 providePlacesRepository(ServicesModule module,
      PlacesRetrofitService placesService,
      Converter<ResponseBody, ApiErrorResponse> errorBodyConverter) {
    // Throws a NullPointerException with the quoted message if the module returns null.
    return Preconditions.checkNotNull(module.providePlacesRepository(placesService, errorBodyConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
