/*
 * Supplies the TripRetrofitService that the module creates from a Retrofit instance. Only the
 * module and the Retrofit provider are stored. Each get reads the provider and calls
 * provideTripRetrofitService again.
 */
package app.di.trip;

import sd.lemon.bus.data.trip.TripRetrofitService;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

public final class TripRetrofitServiceFactory implements Provider<TripRetrofitService> {
    private final TripModule module;
    private final Provider<Retrofit> retrofitProvider;

    public TripRetrofitServiceFactory(TripModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static TripRetrofitServiceFactory create(TripModule module, Provider<Retrofit> retrofitProvider) {
        return new TripRetrofitServiceFactory(module, retrofitProvider);
    }

    public static TripRetrofitService provideTripRetrofitService(TripModule instance, Retrofit retrofit) {
        // Turns a null service from the module into a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideTripRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TripRetrofitService get() {
        // The Retrofit provider is asked only when get runs, not when the factory is made.
        return provideTripRetrofitService(module, retrofitProvider.get());
    }
}
