/*
 * Supplies a BookEventTicketsUseCase built by the EventBookingModule from an EventsRepository.
 * Each get() asks the stored repository provider for a value and passes it to the static provide
 * method. Caching therefore comes only from the wrapper the caller puts around this factory;
 * EventBookingComponent uses DoubleCheck.
 */
package events.di2;

import sd.lemon.places.domain.events.BookEventTicketsUseCase;
import sd.lemon.places.domain.events.EventsRepository;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class BookEventTicketsUseCaseFactory implements Provider<BookEventTicketsUseCase> {
    private final EventBookingModule module;

    private final Provider<EventsRepository> eventsRepositoryProvider;

    public BookEventTicketsUseCaseFactory(EventBookingModule module, Provider<EventsRepository> eventsRepositoryProvider) {
        this.module = module;
        this.eventsRepositoryProvider = eventsRepositoryProvider;
    }

    public static BookEventTicketsUseCaseFactory create(EventBookingModule module, Provider<EventsRepository> eventsRepositoryProvider) {
        return new BookEventTicketsUseCaseFactory(module, eventsRepositoryProvider);
    }

    /**
     * Lets a caller that already holds a repository skip the Provider. A null from the module
     * throws NullPointerException with the given message.
     */
    public static BookEventTicketsUseCase provideBookEventTicketsUseCase(EventBookingModule module, EventsRepository eventsRepository) {
        return Preconditions.checkNotNull(module.provideBookEventTicketsUseCase(eventsRepository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BookEventTicketsUseCase get() {
        return provideBookEventTicketsUseCase(module, eventsRepositoryProvider.get());
    }
}
