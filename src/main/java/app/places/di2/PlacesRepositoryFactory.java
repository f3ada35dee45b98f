/*
 * Builds a PlaceRepository2 from the places Retrofit service and a converter from ResponseBody to
 * ApiErrorResponse. The construction is delegated to PlacesModule.provideGroupPlacesRepository,
 * and a null result is rejected.
 */
package app.places.di2;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.places.data.PlacesRetrofitService;
import app.place.remote.PlaceRepository2;

/**
 * This class is used by Dagger 2 to construct {@link PlaceRepository2}. It delegates creation to
 * {@link PlacesModule}
 */
public final class PlacesRepositoryFactory implements Provider<PlaceRepository2> {
  private final PlacesModule module;

  private final Provider<PlacesRetrofitService> serviceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider;

  public PlacesRepositoryFactory(
      PlacesModule module,
      Provider<PlacesRetrofitService> serviceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.errorConverterProvider = errorConverterProvider;
  }

  @Override
  public PlaceRepository2 get() {
    // The service is resolved before the converter on every call. Nothing is stored here, so
    // repeated calls build repeated repositories unless the caller caches.
    return provideRepository(module, serviceProvider.get(), errorConverterProvider.get());
  }

  public static PlacesRepositoryFactory create(
      PlacesModule module,
      Provider<PlacesRetrofitService> serviceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
    return new PlacesRepositoryFactory(module, serviceProvider, errorConverterProvider);
  }

  /**
   * A static entry point for values already resolved. A null result from the module throws a
   * NullPointerException with the message below.
   */
  public static PlaceRepository2 provideRepository(
      PlacesModule instance,
      PlacesRetrofitService service,
      Converter<ResponseBody, ApiErrorResponse> converter) {
    return Preconditions.checkNotNull(
        instance.provideGroupPlacesRepository(service, converter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
