/*
 * Supplies a GetEventDetailsUseCase made by the EventBookingModule from an EventsRepository. get()
 * resolves the repository from its provider and then defers to the static method, which calls the
 * module and refuses a null result.
 */
package events.di2;

import sd.lemon.places.domain.events.EventsRepository;
import sd.lemon.places.domain.events.GetEventDetailsUseCase;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class GetEventDetailsUseCaseFactory implements Provider<GetEventDetailsUseCase> {
    private final EventBookingModule eventBookingModule;

    private final Provider<EventsRepository> eventsRepositoryProvider;

    public GetEventDetailsUseCaseFactory(EventBookingModule eventsModule, Provider<EventsRepository> eventsRepositoryProvider) {
        this.eventBookingModule = eventsModule;
        this.eventsRepositoryProvider = eventsRepositoryProvider;
    }

    public static GetEventDetailsUseCaseFactory create(EventBookingModule eventsModule, Provider<EventsRepository> eventsRepositoryProvider) {
        return new GetEventDetailsUseCaseFactory(eventsModule, eventsRepositoryProvider);
    }

    /**
     * Callable directly with a repository in hand. A null from the module throws
     * NullPointerException with the given message.
     */
    public static GetEventDetailsUseCase provideGetEventDetailsUseCase(EventBookingModule eventsModule, EventsRepository eventsRepository) {
        return Preconditions.checkNotNull(eventsModule.provideGetEventDetailsUseCase(eventsRepository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GetEventDetailsUseCase get() {
        // Asks the repository provider on each call; any reuse of the repository or use case comes
        // from the wrappers the component puts around these providers.
        return provideGetEventDetailsUseCase(this.eventBookingModule, this.eventsRepositoryProvider.get());
    }
}
