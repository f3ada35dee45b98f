/*
 * Turns a Retrofit instance into a MapRetrofitService through the module's provideMapService; in
 * PlacePickerComponentImpl this service is the first module-built link of the map chain.
 */
package place.picker.di;

import retrofit2.Retrofit;

import sd.lemon.data.map.MapRetrofitService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapRetrofitServiceFactory implements Provider<MapRetrofitService> {
    private final PlacePickerModule module;

    private final Provider<Retrofit> retrofitProvider;

    public MapRetrofitServiceFactory(PlacePickerModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static MapRetrofitServiceFactory create(PlacePickerModule module,
            Provider<Retrofit> retrofitProvider) {
        return new MapRetrofitServiceFactory(module, retrofitProvider);
    }

    public static MapRetrofitService provideMapRetrofitService(PlacePickerModule module,
            Retrofit retrofit) {
        // A null from the module is refused here with a NullPointerException, so MapRepository
        // builders further down can rely on a non-null service.
        return Preconditions.checkNotNull(module.provideMapService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MapRetrofitService get() {
        // Each get reads the Retrofit provider anew; in PlacePickerComponentImpl that provider
        // asks AppComponent.taxiApiRx2.
        return provideMapRetrofitService(module, retrofitProvider.get());
    }
}
