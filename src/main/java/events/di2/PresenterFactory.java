/*
 * Builds the EventBookingPresenter from the EventBookingModule, five use cases and a BookingCart.
 * The constructor and create() only store the seven arguments, and nothing is built until get().
 * get() asks each of the six providers for a value and passes them to the static providePresenter,
 * which hands them to the module and rejects a null presenter.
 */
package events.di2;

import sd.lemon.places.domain.events.BookEventTicketsUseCase;
import sd.lemon.places.domain.events.CheckBookingUseCase;
import sd.lemon.places.domain.events.GetEventDetailsUseCase;
import sd.lemon.places.domain.events.GetEventTimeSlotsUseCase;
import sd.lemon.places.domain.events.GetTicketsTypesUseCase;

import app.eventbooking.BookingCart;
import app.eventbooking.EventBookingPresenter;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PresenterFactory implements Provider<EventBookingPresenter> {
    private final EventBookingModule eventBookingModule;

    private final Provider<GetEventDetailsUseCase> getEventDetailsUseCaseProvider;

    private final Provider<GetTicketsTypesUseCase> getTicketsTypesUseCaseProvider;

    private final Provider<BookEventTicketsUseCase> bookEventTicketsUseCaseProvider;

    private final Provider<GetEventTimeSlotsUseCase> getEventTimeSlotsUseCaseProvider;

    private final Provider<CheckBookingUseCase> checkBookingUseCaseProvider;

    private final Provider<BookingCart> presenterDependencyProvider;

    /**
     * Stores the providers without calling them, so no dependency is created here.
     */
    public PresenterFactory(
            EventBookingModule eventsModule,
            Provider<GetEventDetailsUseCase> getEventDetailsUseCaseProvider,
            Provider<GetTicketsTypesUseCase> getTicketsTypesUseCaseProvider,
            Provider<BookEventTicketsUseCase> bookEventTicketsUseCaseProvider,
            Provider<GetEventTimeSlotsUseCase> getEventTimeSlotsUseCaseProvider,
            Provider<CheckBookingUseCase> checkBookingUseCaseProvider,
            Provider<BookingCart> presenterDependencyProvider
    ) {
        this.eventBookingModule = eventsModule;
        this.getEventDetailsUseCaseProvider = getEventDetailsUseCaseProvider;
        this.getTicketsTypesUseCaseProvider = getTicketsTypesUseCaseProvider;
        this.bookEventTicketsUseCaseProvider = bookEventTicketsUseCaseProvider;
        this.getEventTimeSlotsUseCaseProvider = getEventTimeSlotsUseCaseProvider;
        this.checkBookingUseCaseProvider = checkBookingUseCaseProvider;
        this.presenterDependencyProvider = presenterDependencyProvider;
    }

    /**
     * Equivalent to the constructor; EventBookingComponent builds this factory through it.
     */
    public static PresenterFactory create(
            EventBookingModule eventsModule,
            Provider<GetEventDetailsUseCase> getEventDetailsUseCaseProvider,
            Provider<GetTicketsTypesUseCase> getTicketsTypesUseCaseProvider,
            Provider<BookEventTicketsUseCase> bookEventTicketsUseCaseProvider,
            Provider<GetEventTimeSlotsUseCase> getEventTimeSlotsUseCaseProvider,
            Provider<CheckBookingUseCase> checkBookingUseCaseProvider,
            Provider<BookingCart> presenterDependencyProvider
    ) {
        return new PresenterFactory(eventsModule, getEventDetailsUseCaseProvider,
                getTicketsTypesUseCaseProvider, bookEventTicketsUseCaseProvider,
                getEventTimeSlotsUseCaseProvider, checkBookingUseCaseProvider, presenterDependencyProvider);
    }

    /**
     * Arguments must follow the module's order: details, ticket types, booking, time slots, check
     * booking, cart. All six types differ, so a swap fails to compile.
     */
    public static EventBookingPresenter providePresenter(
            EventBookingModule eventsModule,
            GetEventDetailsUseCase getEventDetailsUseCase,
            GetTicketsTypesUseCase getTicketsTypesUseCase,
            BookEventTicketsUseCase bookEventTicketsUseCase,
            GetEventTimeSlotsUseCase getEventTimeSlotsUseCase,
            CheckBookingUseCase checkBookingUseCase,
            BookingCart presenterDependency
    ) {
        // A null presenter from the module throws NullPointerException with this message instead
        // of reaching the activity.
        return Preconditions.checkNotNull(eventsModule.provideEventBookingPresenter(getEventDetailsUseCase,
                getTicketsTypesUseCase, bookEventTicketsUseCase,
                getEventTimeSlotsUseCase, checkBookingUseCase, presenterDependency),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EventBookingPresenter get() {
        // Providers are asked left to right: details first, cart last. With fresh DoubleCheck
        // wrappers, this sets the creation order. Resolving details first also creates the service
        // and then the repository it depends on.
        return providePresenter(this.eventBookingModule, this.getEventDetailsUseCaseProvider.get(),
                this.getTicketsTypesUseCaseProvider.get(), this.bookEventTicketsUseCaseProvider.get(),
                this.getEventTimeSlotsUseCaseProvider.get(), this.checkBookingUseCaseProvider.get(),
                this.presenterDependencyProvider.get());
    }
}
