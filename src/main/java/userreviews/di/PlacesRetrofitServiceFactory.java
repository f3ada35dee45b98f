/*
 * Turns a Retrofit instance into a PlacesRetrofitService through the module's
 * providePlacesService, the first module-built link of the user reviews data chain.
 */
package userreviews.di;

import sd.lemon.places.data.PlacesRetrofitService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PlacesRetrofitServiceFactory implements Provider<PlacesRetrofitService> {
    private final UserReviewsModule module;

    private final Provider<Retrofit> retrofitProvider;

    public PlacesRetrofitServiceFactory(UserReviewsModule module,
            Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static PlacesRetrofitServiceFactory create(UserReviewsModule module,
            Provider<Retrofit> retrofitProvider) {
        return new PlacesRetrofitServiceFactory(module, retrofitProvider);
    }

    public static PlacesRetrofitService providePlacesRetrofitService(UserReviewsModule module,
            Retrofit retrofit) {
        // A null service from the module is rejected here with a NullPointerException carrying
        // this message.
        return Preconditions.checkNotNull(module.providePlacesService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PlacesRetrofitService get() {
        // The Retrofit is read on each call; in UserReviewsComponentImpl it comes from
        // AppComponent.placesApiRetrofit.
        return providePlacesRetrofitService(module, retrofitProvider.get());
    }
}
