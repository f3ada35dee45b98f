/*
 * Creates the PlaceRetrofitService by giving the module a Retrofit instance obtained from its
 * provider. It is the bottom of the place chain, and the repository factory depends on it.
 */
package app.place.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import sd.lemon.data.place.PlaceRetrofitService;
import retrofit2.Retrofit;

public final class PlaceRetrofitServiceFactory implements Provider {

    private final PlaceModule module;

    private final Provider<Retrofit> retrofitProvider;

    public PlaceRetrofitServiceFactory(
            PlaceModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public PlaceRetrofitService get() {
        // Retrofit is requested only when a service is built. In the component, that reaches the
        // AppComponent through its adapter.
        return providePlaceRetrofitService(module, retrofitProvider.get());
    }

    public static PlaceRetrofitServiceFactory create(
            PlaceModule module, Provider<Retrofit> retrofitProvider) {
        return new PlaceRetrofitServiceFactory(module, retrofitProvider);
    }

    public static PlaceRetrofitService providePlaceRetrofitService(
            PlaceModule module, Retrofit retrofit) {
        // A null service from the module throws NullPointerException here, before the repository
        // is built.
        return Preconditions.checkNotNull(
                module.providePlaceRetrofitService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
