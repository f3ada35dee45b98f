/*
 * Supplies a GetTicketsTypesUseCase made by the EventBookingModule from an EventsRepository. get()
 * first resolves the repository from its provider, then the static method calls the module and
 * throws NullPointerException on a null result.
 */
package events.di2;

import sd.lemon.places.domain.events.EventsRepository;
import sd.lemon.places.domain.events.GetTicketsTypesUseCase;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class GetTicketsTypesUseCaseFactory implements Provider<GetTicketsTypesUseCase> {
    private final EventBookingModule eventBookingModule;

    private final Provider<EventsRepository> eventsRepositoryProvider;

    public GetTicketsTypesUseCaseFactory(EventBookingModule eventsModule, Provider<EventsRepository> eventsRepositoryProvider) {
        this.eventBookingModule = eventsModule;
        this.eventsRepositoryProvider = eventsRepositoryProvider;
    }

    public static GetTicketsTypesUseCaseFactory create(EventBookingModule eventsModule, Provider<EventsRepository> eventsRepositoryProvider) {
        return new GetTicketsTypesUseCaseFactory(eventsModule, eventsRepositoryProvider);
    }

    /**
     * Direct route for callers that already hold a repository. A null from the module is turned
     * into NullPointerException with this message.
     */
    public static GetTicketsTypesUseCase provideGetTicketsTypesUseCase(EventBookingModule eventsModule, EventsRepository eventsRepository) {
        return Preconditions.checkNotNull(eventsModule.provideGetTicketsTypesUseCase(eventsRepository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GetTicketsTypesUseCase get() {
        // Fetches the repository from its provider each time. Caching of this use case is left to
        // the DoubleCheck wrapper in EventBookingComponent.
        return provideGetTicketsTypesUseCase(this.eventBookingModule, this.eventsRepositoryProvider.get());
    }
}
