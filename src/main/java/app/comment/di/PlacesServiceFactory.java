/*
 * Turns the places Retrofit into a PlacesRetrofitService through
 * AddCommentModule.providePlacesService. get() fetches the Retrofit from its provider on each
 * call.
 */
package app.comment.di;

import retrofit2.Retrofit;

import sd.lemon.places.data.PlacesRetrofitService;

public final class PlacesServiceFactory implements javax.inject.Provider<PlacesRetrofitService> {
  private final AddCommentModule module;

  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public PlacesServiceFactory(
		  AddCommentModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PlacesRetrofitService get() {
    return providePlacesService(module, retrofitProvider.get());
  }

  public static PlacesServiceFactory create(
		  AddCommentModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
    return new PlacesServiceFactory(module, retrofitProvider);
  }

  public static PlacesRetrofitService providePlacesService(
		  AddCommentModule instance, Retrofit placesRetrofit) {
    // If the module yields null, checkNotNull throws a NullPointerException with the message
    // below.
    return dagger.internal.Preconditions.checkNotNull(
        instance.providePlacesService(placesRetrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
