/*
 * Factory that turns a Retrofit instance into a MapRetrofitService through
 * FoodModule.provideMapRetrofitService.
 */
package app.di.food;

import retrofit2.Retrofit;

import sd.lemon.data.map.MapRetrofitService;

public final class MapRetrofitServiceFactory implements javax.inject.Provider {
    private final FoodModule module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public MapRetrofitServiceFactory(FoodModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public MapRetrofitService get() {
        // Takes a Retrofit on each call; in FoodComponentImpl that provider returns
        // appComponent.taxiApiRx2(), and the DoubleCheck wrapper limits this to one run per
        // component.
        return provideMapRetrofitService(module, retrofitProvider.get());
    }

    public static MapRetrofitServiceFactory create(
            FoodModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        return new MapRetrofitServiceFactory(module, retrofitProvider);
    }

    public static MapRetrofitService provideMapRetrofitService(
            FoodModule instance, Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNull(
                instance.provideMapRetrofitService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
