/*
 * Supplies the events Retrofit service by handing the Retrofit from its provider to
 * EventsTicketsModule. get() delegates to the static method, which throws if the module returns
 * null.
 */
package events.di;

import sd.lemon.places.data.EventsRetrofitService;
import retrofit2.Retrofit;

public final class EventsRetrofitServiceProvider implements javax.inject.Provider<EventsRetrofitService> {
  private final EventsTicketsModule module;

  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public EventsRetrofitServiceProvider(EventsTicketsModule module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EventsRetrofitService get() {
    // Fetches the Retrofit on every call. The component wraps this provider in DoubleCheck, so the
    // service is built once.
    return provideEventsRetrofitService(module, retrofitProvider.get());
  }

  public static EventsRetrofitServiceProvider create(EventsTicketsModule module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    return new EventsRetrofitServiceProvider(module, retrofitProvider);
  }

  public static EventsRetrofitService provideEventsRetrofitService(EventsTicketsModule instance,
      Retrofit retrofit) {
    // Throws NullPointerException with this message if the module returns null.
    return dagger.internal.Preconditions.checkNotNull(instance.provideEventsRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
