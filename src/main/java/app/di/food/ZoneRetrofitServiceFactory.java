/*
 * Factory that turns a Retrofit instance into a ZoneRetrofitService through
 * FoodModule.provideZoneRetrofitService.
 */
package app.di.food;

import retrofit2.Retrofit;

import sd.lemon.food.data.zone.ZoneRetrofitService;

public final class ZoneRetrofitServiceFactory implements javax.inject.Provider {
    private final FoodModule module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ZoneRetrofitServiceFactory(FoodModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ZoneRetrofitService get() {
        // Takes a Retrofit on each call; in FoodComponentImpl that provider returns
        // appComponent.foodApiRetrofit(), and DoubleCheck limits this to one run per component.
        return provideZoneRetrofitService(module, retrofitProvider.get());
    }

    public static ZoneRetrofitServiceFactory create(
            FoodModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ZoneRetrofitServiceFactory(module, retrofitProvider);
    }

    public static ZoneRetrofitService provideZoneRetrofitService(
            FoodModule instance, Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNull(
                instance.provideZoneRetrofitService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
