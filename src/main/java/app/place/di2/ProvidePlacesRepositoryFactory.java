/*
 * Builds the PlaceRepository2 by giving PlaceModule.providePlacesRepository a
 * PlacesRetrofitService and a converter from ResponseBody to ApiErrorResponse. Both inputs are
 * read from providers when get runs. In DaggerPlacesComponent the service provider is cached and
 * the converter is forwarded from the AppComponent. This factory is wrapped there too, so all
 * eight use-case factories share one result.
 */
package app.place.di2;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.places.data.PlacesRetrofitService;
import app.place.remote.PlaceRepository2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * @see PlaceModule#providePlacesRepository(PlacesRetrofitService, Converter)
 */
public final class ProvidePlacesRepositoryFactory implements Provider<PlaceRepository2> {
  private final PlaceModule module;

  private final Provider<PlacesRetrofitService> placesRetrofitServiceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider;

  public ProvidePlacesRepositoryFactory(
      PlaceModule module,
      Provider<PlacesRetrofitService> placesRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider) {
    this.module = module;
    this.placesRetrofitServiceProvider = placesRetrofitServiceProvider;
    this.responseBodyConverterProvider = responseBodyConverterProvider;
  }

  @Override
  public PlaceRepository2 get() {
    // The service is fetched before the converter, so a failure while building the service means
    // the converter is never requested. A null repository from the module throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePlacesRepository(
            placesRetrofitServiceProvider.get(), responseBodyConverterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvidePlacesRepositoryFactory create(
      PlaceModule module,
      Provider<PlacesRetrofitService> placesRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider) {
    return new ProvidePlacesRepositoryFactory(
        module, placesRetrofitServiceProvider, responseBodyConverterProvider);
  }

  /** Proxies {@link PlaceModule#providePlacesRepository(PlacesRetrofitService, Converter)}. */
  public static PlaceRepository2 providePlacesRepository(
      PlaceModule instance,
      PlacesRetrofitService placesRetrofitService,
      Converter<ResponseBody, ApiErrorResponse> responseBodyConverter) {
    // Direct form for callers holding both values, under the same null rule.
    return Preconditions.checkNotNull(
        instance.providePlacesRepository(placesRetrofitService, responseBodyConverter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
