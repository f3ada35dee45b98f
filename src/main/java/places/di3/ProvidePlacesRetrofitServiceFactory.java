/*
 * Turns a Retrofit instance into a PlacesRetrofitService via
 * PlacesModule.providePlacesRetrofitService. get() resolves Retrofit from its provider, and the
 * static method rejects a null result with a NullPointerException.
 */
package places.di3;

import sd.lemon.places.data.PlacesRetrofitService;
import javax.inject.Provider;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class ProvidePlacesRetrofitServiceFactory implements Provider<PlacesRetrofitService> {
    private final PlacesModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ProvidePlacesRetrofitServiceFactory(PlacesModule placesModule, Provider<Retrofit> retrofitProvider) {
        this.module = placesModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static ProvidePlacesRetrofitServiceFactory create(PlacesModule placesModule, Provider<Retrofit> retrofitProvider) {
        return new ProvidePlacesRetrofitServiceFactory(placesModule, retrofitProvider);
    }

    public static PlacesRetrofitService providePlacesRetrofitService(PlacesModule placesModule, Retrofit retrofit) {
        return Preconditions.checkNotNull(placesModule.providePlacesRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PlacesRetrofitService get() {
        // Retrofit is fetched again on each call; in DaggerPlacesComponent this factory sits
        // behind DoubleCheck, so the service is built once per component.
        return providePlacesRetrofitService(this.module, this.retrofitProvider.get());
    }
}
