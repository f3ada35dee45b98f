/*
 * Supplies an EventsRepository by asking EventsTicketsModule to build one from the events Retrofit
 * service and an error-body converter. get() takes both dependencies from their providers on each
 * call and passes them to the static provide method, which rejects a null result. create() is the
 * factory that TicketsComponentImpl calls before wrapping the result for caching.
 */
package events.di;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.places.data.EventsRetrofitService;
import sd.lemon.places.domain.events.EventsRepository;
import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class EventsRepositoryProvider implements javax.inject.Provider<EventsRepository> {
  private final EventsTicketsModule module;

  private final javax.inject.Provider<EventsRetrofitService> serviceProvider;

  private final javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public EventsRepositoryProvider(EventsTicketsModule module,
      javax.inject.Provider<EventsRetrofitService> serviceProvider,
      javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public EventsRepository get() {
    // Fetches service and converter again on each call. The converter provider reads the
    // AppComponent each time.
    return provideEventsRepository(module, serviceProvider.get(), converterProvider.get());
  }

  public static EventsRepositoryProvider create(EventsTicketsModule module,
      javax.inject.Provider<EventsRetrofitService> serviceProvider,
      javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new EventsRepositoryProvider(module, serviceProvider, converterProvider);
  }

  public static EventsRepository provideEventsRepository(EventsTicketsModule instance,
      EventsRetrofitService service, Converter<ResponseBody, ApiErrorResponse> converter) {
    // A null repository from the module throws NullPointerException with the given message.
    return dagger.internal.Preconditions.checkNotNull(instance.provideEventsRepository(service, converter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
