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

/**
 * Builds the ticket screen's object graph from an EventsTicketsModule and an AppComponent. The
 * only member it sets on the activity is the presenter.
 */
public final class TicketsComponentImpl implements TicketActivityComponent {
  private c9.a_2<Retrofit> retrofitProvider;

  private c9.a_2<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  private c9.a_2<EventsRetrofitService> eventsRetrofitServiceProvider;

  private c9.a_2<EventsRepository> eventsRepositoryProvider;

  private c9.a_2<GetMyTicketsUseCase> getMyTicketsUseCaseProvider;

  private c9.a_2<MyTicketsPresenter> ticketsPresenterProvider;

  /**
   * Private, so instances come only from Builder.build(), which always supplies a module and
   * checks the AppComponent before calling here.
   */
  private TicketsComponentImpl(EventsTicketsModule eventsTicketsModuleParam,
      AppComponent appComponentParam) {
    initialize(eventsTicketsModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order follows the dependency chain. Each create() captures a field assigned
   * earlier, and a field read before its assignment would be captured as null and fail on the
   * first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final EventsTicketsModule eventsTicketsModuleParam,
      final AppComponent appComponentParam) {
    // The AppComponent-backed providers are not passed through u7.a_2.a. They ask the AppComponent
    // again on every get().
    this.retrofitProvider = new RetrofitProvider(appComponentParam);
    this.eventsRetrofitServiceProvider = u7.a_2.a(EventsRetrofitServiceProvider.create(eventsTicketsModuleParam, retrofitProvider));
    this.converterProvider = new ConverterProvider(appComponentParam);
    this.eventsRepositoryProvider = u7.a_2.a(EventsRepositoryProvider.create(eventsTicketsModuleParam, eventsRetrofitServiceProvider, converterProvider));
    this.getMyTicketsUseCaseProvider = u7.a_2.a(GetMyTicketsUseCaseProvider.create(eventsTicketsModuleParam, eventsRepositoryProvider));
    this.ticketsPresenterProvider = u7.a_2.a(TicketsPresenterProvider.create(eventsTicketsModuleParam, getMyTicketsUseCaseProvider));
  }

  @Override
  public TicketActivity injectTicketActivity(TicketActivity activity) {
    return injectTicketActivity2(activity);
  }

  /**
   * Returns the same instance it was given, after its presenter is set.
   */
  private TicketActivity injectTicketActivity2(TicketActivity instance) {
    TicketMembersInjector.injectPresenter(instance, ticketsPresenterProvider.get());
    return instance;
  }

  private static class RetrofitProvider implements c9.a_2<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      // This graph is built on the AppComponent's events Retrofit instance, not the taxi one the
      // car-type graph uses.
      return u7.b_2.c(appComponent.eventsApiRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConverterProvider implements c9.a_2<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent appComponent;

    ConverterProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      return u7.b_2.c(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private EventsTicketsModule eventsTicketsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A missing module is replaced by a fresh default one. The AppComponent has no default and is
     * passed to u7.b_2.a together with its class.
     */
    public TicketActivityComponent build() {
      if (eventsTicketsModule == null) {
        this.eventsTicketsModule = new EventsTicketsModule();
      }
      u7.b_2.a(appComponent, AppComponent.class);
      return new TicketsComponentImpl(eventsTicketsModule, appComponent);
    }

    /**
     * Calling a setter again replaces the earlier value.
     */
    public Builder module(EventsTicketsModule module) {
      this.eventsTicketsModule = u7.b_2.b(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = u7.b_2.b(appComponent);
      return this;
    }
  }
}
