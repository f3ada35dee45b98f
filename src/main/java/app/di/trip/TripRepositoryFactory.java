/*
 * Supplies a TripRepository that the module builds from the trip Retrofit service and a converter
 * that turns error response bodies into ApiErrorResponse. The constructor and create only hold the
 * module and the two providers. get fetches the service, then the converter, and hands both to
 * provideTripRepository.
 */
package app.di.trip;

import sd.lemon.bus.data.trip.TripRetrofitService;
import sd.lemon.bus.domain.trip.TripRepository;
import sd.lemon.domain.ApiErrorResponse;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import dagger.internal.Preconditions;

public final class TripRepositoryFactory implements Provider<TripRepository> {
    private final TripModule module;
    private final Provider<TripRetrofitService> tripRetrofitServiceProvider;
    private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

    public TripRepositoryFactory(TripModule module, Provider<TripRetrofitService> tripRetrofitServiceProvider, Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
        this.module = module;
        this.tripRetrofitServiceProvider = tripRetrofitServiceProvider;
        this.converterProvider = converterProvider;
    }

    public static TripRepositoryFactory create(TripModule module, Provider<TripRetrofitService> tripRetrofitServiceProvider, Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
        return new TripRepositoryFactory(module, tripRetrofitServiceProvider, converterProvider);
    }

    public static TripRepository provideTripRepository(TripModule instance, TripRetrofitService tripRetrofitService, Converter<ResponseBody, ApiErrorResponse> converter) {
        // A null repository from the module raises NullPointerException with this message instead
        // of being injected.
        return Preconditions.checkNotNull(instance.provideTripRepository(tripRetrofitService, converter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TripRepository get() {
        // No caching here: each call fetches fresh inputs and calls the module again, which is why
        // the component wraps this factory in DoubleCheck.
        return provideTripRepository(module, tripRetrofitServiceProvider.get(), converterProvider.get());
    }
}
