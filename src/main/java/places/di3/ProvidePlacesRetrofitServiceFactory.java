package places.di3;

import sd.lemon.places.data.PlacesRetrofitService;
import c9.a_2;
import retrofit2.Retrofit;
import u7.b_2;

/**
 * Supplies the PlacesRetrofitService that PlacesModule makes from the Retrofit given for the
 * places API. Each get() reads that provider and calls the module again.
 */
public final class ProvidePlacesRetrofitServiceFactory implements a_2<PlacesRetrofitService> {
    private final PlacesModule module;
    private final a_2<Retrofit> retrofitProvider;

    public ProvidePlacesRetrofitServiceFactory(PlacesModule placesModule, a_2<Retrofit> retrofitProvider) {
        this.module = placesModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static ProvidePlacesRetrofitServiceFactory create(PlacesModule placesModule, a_2<Retrofit> retrofitProvider) {
        return new ProvidePlacesRetrofitServiceFactory(placesModule, retrofitProvider);
    }

    /**
     * The message passed along states that the module method must not return null.
     */
    public static PlacesRetrofitService providePlacesRetrofitService(PlacesModule placesModule, Retrofit retrofit) {
        return b_2.c(placesModule.providePlacesRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PlacesRetrofitService get() {
        return providePlacesRetrofitService(this.module, this.retrofitProvider.get());
    }
}
