/*
 * Builds the PlaceRepository2 from two inputs, the PlacesRetrofitService and a converter from
 * ResponseBody to ApiErrorResponse, through PlacesModule.provideRepository. In the component, this
 * repository is the single node that all seven use-case and comment-source factories depend on.
 * This factory caches nothing, so each get resolves both inputs and calls the module again.
 */
package app.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import app.place.remote.PlaceRepository2;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.places.data.PlacesRetrofitService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProvidePlacesServiceFactory implements Provider<PlaceRepository2> {
  private final PlacesModule module;

  private final Provider<PlacesRetrofitService> placesRetrofitServiceProvider;

  // Supplies the converter that pairs with the service; in the component, it comes straight from
  // AppComponent without memoization.
  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public ProvidePlacesServiceFactory(PlacesModule module,
      Provider<PlacesRetrofitService> placesRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.placesRetrofitServiceProvider = placesRetrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public PlaceRepository2 get() {
    // Java evaluates arguments left to right, so the service provider is resolved before the
    // converter. If the service provider throws, the converter is never requested.
    return provideRepository(module, placesRetrofitServiceProvider.get(), converterProvider.get());
  }

  public static ProvidePlacesServiceFactory create(PlacesModule module,
      Provider<PlacesRetrofitService> placesRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new ProvidePlacesServiceFactory(module, placesRetrofitServiceProvider, converterProvider);
  }

  public static PlaceRepository2 provideRepository(PlacesModule instance,
      PlacesRetrofitService api, Converter<ResponseBody, ApiErrorResponse> converter) {
    // Rejects a null repository with NullPointerException, so every downstream factory receives a
    // non-null one.
    return Preconditions.checkNotNull(instance.provideRepository(api, converter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
