/*
 * Produces the PlaceRepository2 that the comment use cases share. It hands
 * AddCommentModule.provideCommentRepository the places Retrofit service and the converter that
 * turns an error ResponseBody into an ApiErrorResponse. get() draws both from their providers on
 * each call. In DaggerAddNewCommentComponent this factory is wrapped in a cache and its service
 * provider is cached too, so the repository is built once per component.
 */
package app.comment.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.places.data.PlacesRetrofitService;
import app.place.remote.PlaceRepository2;

public final class PlacesApiFactory implements javax.inject.Provider<PlaceRepository2> {
  private final AddCommentModule module;

  private final javax.inject.Provider<PlacesRetrofitService> placesRetrofitServiceProvider;

  private final javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public PlacesApiFactory(
		  AddCommentModule module, javax.inject.Provider<PlacesRetrofitService> placesRetrofitServiceProvider,
      javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.placesRetrofitServiceProvider = placesRetrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public PlaceRepository2 get() {
    // The service is resolved before the converter, and both are obtained before the module runs.
    // A failure in either one means no repository is created.
    return provideCommentRepository(
        module, placesRetrofitServiceProvider.get(), converterProvider.get());
  }

  public static PlacesApiFactory create(
		  AddCommentModule module, javax.inject.Provider<PlacesRetrofitService> placesRetrofitServiceProvider,
      javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new PlacesApiFactory(module, placesRetrofitServiceProvider, converterProvider);
  }

  public static PlaceRepository2 provideCommentRepository(
		  AddCommentModule instance, PlacesRetrofitService placesService,
      Converter<ResponseBody, ApiErrorResponse> errorResponseBodyConverter) {
    // A null repository from the module is rejected with a NullPointerException carrying the
    // message below.
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideCommentRepository(placesService, errorResponseBodyConverter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
