/*
 * Supplies a CheckBookingUseCase made by the EventBookingModule from an EventsRepository. It works
 * in two steps like the other use-case factories: get() resolves the repository, then the static
 * method calls the module and rejects a null result.
 */
package events.di2;

import sd.lemon.places.domain.events.CheckBookingUseCase;
import sd.lemon.places.domain.events.EventsRepository;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CheckBookingUseCaseFactory implements Provider<CheckBookingUseCase> {
    private final EventBookingModule eventBookingModule;

    private final Provider<EventsRepository> eventsRepositoryProvider;

    public CheckBookingUseCaseFactory(EventBookingModule eventsModule, Provider<EventsRepository> eventsRepositoryProvider) {
        this.eventBookingModule = eventsModule;
        this.eventsRepositoryProvider = eventsRepositoryProvider;
    }

    public static CheckBookingUseCaseFactory create(EventBookingModule eventsModule, Provider<EventsRepository> eventsRepositoryProvider) {
        return new CheckBookingUseCaseFactory(eventsModule, eventsRepositoryProvider);
    }

    /**
     * Throws NullPointerException with the given message if the module returns null, so a null use
     * case does not reach the caller.
     */
    public static sd.lemon.places.domain.events.CheckBookingUseCase provideCheckBookingUseCase(EventBookingModule eventsModule, EventsRepository eventsRepository) {
        return Preconditions.checkNotNull(eventsModule.provideCheckBookingUseCase(eventsRepository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CheckBookingUseCase get() {
        // The repository provider is asked on every call. In EventBookingComponent it is cached,
        // so all use cases built there share one repository.
        return provideCheckBookingUseCase(this.eventBookingModule, this.eventsRepositoryProvider.get());
    }
}
