/*
 * Supplies a GetEventTimeSlotsUseCase made by the EventBookingModule from an EventsRepository.
 * Each get() fetches the repository from its provider and passes it to the static method, which
 * calls the module and rejects a null result.
 */
package events.di2;

import sd.lemon.places.domain.events.EventsRepository;
import sd.lemon.places.domain.events.GetEventTimeSlotsUseCase;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class GetEventTimeSlotsUseCaseFactory implements Provider<GetEventTimeSlotsUseCase> {
    private final EventBookingModule eventBookingModule;

    private final Provider<EventsRepository> eventsRepositoryProvider;

    public GetEventTimeSlotsUseCaseFactory(EventBookingModule eventsModule, Provider<EventsRepository> eventsRepositoryProvider) {
        this.eventBookingModule = eventsModule;
        this.eventsRepositoryProvider = eventsRepositoryProvider;
    }

    public static GetEventTimeSlotsUseCaseFactory create(EventBookingModule eventsModule, Provider<EventsRepository> eventsRepositoryProvider) {
        return new GetEventTimeSlotsUseCaseFactory(eventsModule, eventsRepositoryProvider);
    }

    /**
     * Lets a caller with a repository skip the Provider. A null returned by the module throws
     * NullPointerException with the given message.
     */
    public static GetEventTimeSlotsUseCase provideGetEventTimeSlotsUseCase(EventBookingModule eventsModule, EventsRepository eventsRepository) {
        return Preconditions.checkNotNull(eventsModule.provideGetEventTimeSlotsUseCase(eventsRepository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GetEventTimeSlotsUseCase get() {
        // Queries the repository provider on each call. In EventBookingComponent that provider is
        // cached, so this use case gets the shared repository.
        return provideGetEventTimeSlotsUseCase(this.eventBookingModule, this.eventsRepositoryProvider.get());
    }
}
