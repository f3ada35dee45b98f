/*
 * Supplies a GetTripsUseCase by passing the trip repository from its provider to the module's
 * provideGetTripsUseCase. Nothing is built on construction. Each get reads the repository provider
 * and calls the module again.
 */
package app.di.trip;

import sd.lemon.bus.domain.trip.GetTripsUseCase;
import sd.lemon.bus.domain.trip.TripRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class GetTripsUseCaseFactory implements Provider<GetTripsUseCase> {
    private final TripModule module;
    private final Provider<TripRepository> tripRepositoryProvider;

    public GetTripsUseCaseFactory(TripModule module, Provider<TripRepository> tripRepositoryProvider) {
        this.module = module;
        this.tripRepositoryProvider = tripRepositoryProvider;
    }

    public static GetTripsUseCaseFactory create(TripModule module, Provider<TripRepository> tripRepositoryProvider) {
        return new GetTripsUseCaseFactory(module, tripRepositoryProvider);
    }

    public static GetTripsUseCase provideGetTripsUseCase(TripModule instance, TripRepository tripRepository) {
        // A null use case from the module fails here as a NullPointerException carrying this
        // message.
        return Preconditions.checkNotNull(instance.provideGetTripsUseCase(tripRepository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GetTripsUseCase get() {
        return provideGetTripsUseCase(module, tripRepositoryProvider.get());
    }
}
