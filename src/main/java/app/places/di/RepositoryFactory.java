/*
 * Produces a PlaceRepository2 from the places retrofit service and the shared error-body converter
 * by delegating to PlacesModule.providePlacesRepository. get() pulls both dependencies from their
 * providers on each call and keeps nothing; the component makes the repository a single instance
 * by wrapping this factory in DoubleCheck.
 */
package app.places.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.places.data.PlacesRetrofitService;
import app.place.remote.PlaceRepository2;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class RepositoryFactory implements Provider<PlaceRepository2> {
  private final PlacesModule module;

  private final Provider<PlacesRetrofitService> serviceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public RepositoryFactory(PlacesModule module,
      Provider<PlacesRetrofitService> serviceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.converterProvider = converterProvider;
  }

  public static RepositoryFactory create(PlacesModule module,
      Provider<PlacesRetrofitService> serviceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new RepositoryFactory(module, serviceProvider, converterProvider);
  }

  /**
   * Static form of get(); a null repository from the module is rejected with a
   * NullPointerException carrying the message below.
   */
  public static PlaceRepository2 provideRepository(PlacesModule module,
      PlacesRetrofitService service, Converter<ResponseBody, ApiErrorResponse> converter) {
    return Preconditions.checkNotNull(module.providePlacesRepository(service, converter), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PlaceRepository2 get() {
    // Resolves the service first and the converter second. In the component's wiring the service
    // is memoized, while the converter comes straight from AppComponent.
    return provideRepository(module, serviceProvider.get(), converterProvider.get());
  }
}
