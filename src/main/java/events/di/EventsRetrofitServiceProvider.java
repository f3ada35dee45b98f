package events.di;

import sd.lemon.places.data.EventsRetrofitService;
import retrofit2.Retrofit;

/**
 * Supplies the events Retrofit service by passing a Retrofit instance to the module.
 */
public final class EventsRetrofitServiceProvider implements c9.a_2<EventsRetrofitService> {
  private final EventsTicketsModule module;

  private final c9.a_2<Retrofit> retrofitProvider;

  public EventsRetrofitServiceProvider(EventsTicketsModule module,
      c9.a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Fetches a Retrofit from the upstream provider on every call.
   */
  @Override
  public EventsRetrofitService get() {
    return provideEventsRetrofitService(module, retrofitProvider.get());
  }

  public static EventsRetrofitServiceProvider create(EventsTicketsModule module,
      c9.a_2<Retrofit> retrofitProvider) {
    return new EventsRetrofitServiceProvider(module, retrofitProvider);
  }

  /**
   * Static entry point; the message states the module may not return null.
   */
  public static EventsRetrofitService provideEventsRetrofitService(EventsTicketsModule instance,
      Retrofit retrofit) {
    return u7.b_2.c(instance.provideEventsRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
