/*
 * Supplies the EventsRetrofitService: each get() takes a Retrofit from the stored provider and
 * hands it to the EventBookingModule. It throws NullPointerException if the module returns null.
 */
package events.di2;

import retrofit2.Retrofit;

import sd.lemon.places.data.EventsRetrofitService;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class EventsRetrofitServiceFactory implements Provider<EventsRetrofitService> {
    private final EventBookingModule module;

    private final Provider<Retrofit> retrofitProvider;

    public EventsRetrofitServiceFactory(EventBookingModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static EventsRetrofitServiceFactory create(EventBookingModule module, Provider<Retrofit> retrofitProvider) {
        return new EventsRetrofitServiceFactory(module, retrofitProvider);
    }

    /**
     * Static entry point for callers that already hold a Retrofit; get() is just this method fed
     * from the stored provider.
     */
    public static EventsRetrofitService provideEventsRetrofitService(EventBookingModule eventsModule, Retrofit retrofit) {
        return Preconditions.checkNotNull(eventsModule.provideEventsRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EventsRetrofitService get() {
        return provideEventsRetrofitService(module, retrofitProvider.get());
    }
}
