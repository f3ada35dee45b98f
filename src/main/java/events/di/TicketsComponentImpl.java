/*
 * Builds the object graph for the tickets screen and injects a presenter into a TicketActivity.
 * The Builder collects an EventsTicketsModule and an AppComponent, and initialize() chains
 * providers from the events Retrofit to service, repository, use case and presenter. Each
 * module-backed link is wrapped in DoubleCheck, so one instance of each is made per component. The
 * Retrofit and converter are read from the AppComponent on each request. Unlike the car-type
 * component, this one keeps no reference to the AppComponent after construction.
 */
package events.di;

import tickets.MyTicketsPresenter;
import tickets.TicketMembersInjector;
import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.places.data.EventsRetrofitService;
import sd.lemon.places.domain.events.EventsRepository;
import sd.lemon.places.domain.events.GetMyTicketsUseCase;
import sd.lemon.places.eventsbooking.tickets.TicketActivity;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class TicketsComponentImpl implements TicketActivityComponent {
  private javax.inject.Provider<Retrofit> retrofitProvider;

  private javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  private javax.inject.Provider<EventsRetrofitService> eventsRetrofitServiceProvider;

  private javax.inject.Provider<EventsRepository> eventsRepositoryProvider;

  private javax.inject.Provider<GetMyTicketsUseCase> getMyTicketsUseCaseProvider;

  private javax.inject.Provider<MyTicketsPresenter> ticketsPresenterProvider;

  private TicketsComponentImpl(EventsTicketsModule eventsTicketsModuleParam,
      AppComponent appComponentParam) {
    // All provider fields are set before the instance is returned, so injection never meets an
    // unassigned provider.
    initialize(eventsTicketsModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final EventsTicketsModule eventsTicketsModuleParam,
      final AppComponent appComponentParam) {
    // The AppComponent-backed providers are not passed through dagger.internal.DoubleCheck.a. They ask the AppComponent
    // again on every get().
    this.retrofitProvider = new RetrofitProvider(appComponentParam);
    // Must follow the assignment of retrofitProvider, because the wrapped provider captures it
    // now.
    this.eventsRetrofitServiceProvider = dagger.internal.DoubleCheck.provider(EventsRetrofitServiceProvider.create(eventsTicketsModuleParam, retrofitProvider));
    this.converterProvider = new ConverterProvider(appComponentParam);
    // converterProvider is assigned on the line above so that this call does not capture a null
    // field.
    this.eventsRepositoryProvider = dagger.internal.DoubleCheck.provider(EventsRepositoryProvider.create(eventsTicketsModuleParam, eventsRetrofitServiceProvider, converterProvider));
    this.getMyTicketsUseCaseProvider = dagger.internal.DoubleCheck.provider(GetMyTicketsUseCaseProvider.create(eventsTicketsModuleParam, eventsRepositoryProvider));
    // The presenter is built on the first injection and then reused for every activity injected by
    // this component.
    this.ticketsPresenterProvider = dagger.internal.DoubleCheck.provider(TicketsPresenterProvider.create(eventsTicketsModuleParam, getMyTicketsUseCaseProvider));
  }

  @Override
  public TicketActivity injectTicketActivity(TicketActivity activity) {
    return injectTicketActivity2(activity);
  }

  /**
   * Sets the presenter on the given activity and returns that same object.
   */
  private TicketActivity injectTicketActivity2(TicketActivity instance) {
    // On the first call this builds the whole cached chain down to the service.
    TicketMembersInjector.injectPresenter(instance, ticketsPresenterProvider.get());
    return instance;
  }

  private static class RetrofitProvider implements javax.inject.Provider<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      // Uses eventsApiRetrofit rather than the Retrofit the car-type component reads, so events
      // calls go through their own Retrofit instance.
      return dagger.internal.Preconditions.checkNotNull(appComponent.eventsApiRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConverterProvider implements javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent appComponent;

    ConverterProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Each setter rejects null at once. appComponent must be set before build(), while the module is
   * optional.
   */
  public static final class Builder {
    private EventsTicketsModule eventsTicketsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A missing module is replaced by a fresh default one. The AppComponent has no default and is
     * passed to dagger.internal.Preconditions.a together with its class.
     */
    public TicketActivityComponent build() {
      // Lets callers skip ticketsModule() when the default EventsTicketsModule constructor is
      // enough.
      if (eventsTicketsModule == null) {
        this.eventsTicketsModule = new EventsTicketsModule();
      }
      // Throws IllegalStateException if appComponent() was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new TicketsComponentImpl(eventsTicketsModule, appComponent);
    }

    public Builder ticketsModule(EventsTicketsModule module) {
      // Passing null throws NullPointerException here rather than later in build().
      this.eventsTicketsModule = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
