/*
 * Supplies the EventsRepository that the event use cases build on. The EventBookingModule makes it
 * from an EventsRetrofitService and a ResponseBody-to-ApiErrorResponse converter. get() resolves
 * both inputs from their providers, service first, then calls the static method, which delegates
 * to the module and rejects a null result.
 */
package events.di2;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.places.data.EventsRetrofitService;
import sd.lemon.places.domain.events.EventsRepository;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class EventsRepositoryFactory implements Provider<EventsRepository> {
    private final EventBookingModule eventBookingModule;

    private final Provider<EventsRetrofitService> eventsRetrofitServiceProvider;

    private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

    public EventsRepositoryFactory(EventBookingModule eventsModule, Provider<EventsRetrofitService> eventsRetrofitServiceProvider, Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
        this.eventBookingModule = eventsModule;
        this.eventsRetrofitServiceProvider = eventsRetrofitServiceProvider;
        this.converterProvider = converterProvider;
    }

    public static EventsRepositoryFactory create(EventBookingModule eventsModule, Provider<EventsRetrofitService> eventsRetrofitServiceProvider, Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
        return new EventsRepositoryFactory(eventsModule, eventsRetrofitServiceProvider, converterProvider);
    }

    /**
     * Usable without providers when both inputs are already at hand. A null from the module throws
     * NullPointerException.
     */
    public static EventsRepository provideEventsRepository(EventBookingModule eventsModule, EventsRetrofitService eventsRetrofitService, Converter<ResponseBody, ApiErrorResponse> converter) {
        return Preconditions.checkNotNull(eventsModule.provideEventsRepository(eventsRetrofitService, converter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EventsRepository get() {
        // Each call asks both providers again. In EventBookingComponent the service provider is
        // cached, while the converter provider goes back to the AppComponent on every call.
        return provideEventsRepository(eventBookingModule, eventsRetrofitServiceProvider.get(), converterProvider.get());
    }
}
