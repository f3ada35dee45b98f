/*
 * Supplies a PlaceRepository2 by passing two values to RepliesModule.providePlacesRepository: a
 * PlacesRetrofitService and a Converter that turns a ResponseBody into an ApiErrorResponse. Both
 * are pulled from their providers on each get. The static providesPlacesRemoteSource holds the
 * module call and the null check, so callers with ready values can skip the providers, and create
 * builds the factory during wiring.
 */
package places.di2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import app.place.remote.PlaceRepository2;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.places.data.PlacesRetrofitService;

public final class PlacesRemoteSourceFactory implements Provider<PlaceRepository2> {
  private final RepliesModule module;

  private final Provider<PlacesRetrofitService> serviceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public PlacesRemoteSourceFactory(RepliesModule module,
      Provider<PlacesRetrofitService> serviceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public PlaceRepository2 get() {
    // The service is read before the converter, and each get yields a new repository unless the
    // caller caches this provider, as PlacesComponentImpl does with DoubleCheck.
    return providesPlacesRemoteSource(module, serviceProvider.get(), converterProvider.get());
  }

  public static PlacesRemoteSourceFactory create(final RepliesModule module,
      final Provider<PlacesRetrofitService> serviceProvider,
      final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new PlacesRemoteSourceFactory(module, serviceProvider, converterProvider);
  }

  public static PlaceRepository2 providesPlacesRemoteSource(final RepliesModule instance,
      final PlacesRetrofitService service,
      final Converter<ResponseBody, ApiErrorResponse> converter) {
    // A null from the module becomes a NullPointerException here instead of a missing repository
    // later on.
    return Preconditions.checkNotNull(instance.providePlacesRepository(service, converter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
