/*
 * Wires the ticket chat screen's object graph and injects its presenter into TicketChatActivity.
 * The Builder collects the two modules and the required AppComponent. The constructor then runs
 * initialize once to link providers into a chain, and nothing is built until inject asks for the
 * presenter. That request flows from the presenter through the use cases, the repository, the
 * retrofit service and the category sources, down to the AppComponent's Retrofit instances,
 * converter and session. Bindings wrapped in DoubleCheck are built on their first get() and reused
 * for the life of this component instance.
 */
package sd.lemon.tickets.ticketchat.di;

import app.config2.Session;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.tickets.DeliveryTicketCategories;
import sd.lemon.tickets.GetMessagesUseCase;
import sd.lemon.tickets.ReadTicketUseCase;
import sd.lemon.tickets.SendMessageUseCase;
import sd.lemon.tickets.TaxiTicketCategories;
import sd.lemon.tickets.TicketsRepository;
import sd.lemon.tickets.TicketsRetrofitService;
import sd.lemon.tickets.di.TicketsModule;
import sd.lemon.tickets.di.TicketsModule_ProvideDeliveryTicketCategoriesFactory;
import sd.lemon.tickets.di.TicketsModule_ProvideTaxiTicketCategoriesFactory;
import sd.lemon.tickets.di.TicketsModule_ProvideTicketsRepositoryFactory;
import sd.lemon.tickets.di.TicketsModule_ProvideTicketsRetrofitServiceFactory;
import sd.lemon.tickets.ticketchat.TicketChatActivity;
import sd.lemon.tickets.ticketchat.TicketChatActivity_MembersInjector;
import sd.lemon.tickets.ticketchat.TicketChatPresenter;

@SuppressWarnings("unused")
public final class DaggerMessagingComponent implements MessagingComponent {
  private Provider<TicketsRetrofitService> provideTicketsRetrofitServiceProvider;

  private Provider<Retrofit> ticketsApiProvider;

  private Provider<Retrofit> taxiApiRx1Provider;

  private Provider<Retrofit> foodApiRetrofitProvider;

  private Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider;

  private Provider<DeliveryTicketCategories> provideDeliveryTicketCategoriesProvider;

  private Provider<TicketsRepository> provideTicketsRepositoryProvider;

  private Provider<GetMessagesUseCase> provideGetMessagesUseCaseProvider;

  private Provider<SendMessageUseCase> provideSendMessageUseCaseProvider;

  private Provider<ReadTicketUseCase> provideReadTicketUseCaseProvider;

  private Provider<TaxiTicketCategories> provideTaxiTicketCategoriesProvider;

  private Provider<Session> sessionProvider;

  /**
   * Cached, so every inject call on the same component instance hands over the same
   * TicketChatPresenter.
   */
  private Provider<TicketChatPresenter> provideMessagingPresenterProvider;

  /**
   * Private, so construction only goes through Builder.build, which ensures all three arguments
   * are non-null.
   */
  private DaggerMessagingComponent(MessagingModule messagingModuleParam, TicketsModule ticketsModuleParam, AppComponent appComponentParam) {

    initialize(messagingModuleParam, ticketsModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final MessagingModule messagingModuleParam, final TicketsModule ticketsModuleParam, final AppComponent appComponentParam) {
    // Each AppComponent adapter is assigned to its field inside the argument list, so the field
    // and the factory hold one instance. DoubleCheck makes the first get() build the service and
    // every later get() return that same object.
    this.provideTicketsRetrofitServiceProvider = DoubleCheck.provider(TicketsModule_ProvideTicketsRetrofitServiceFactory.create(ticketsModuleParam, ticketsApiProvider = new TicketsApiProvider(appComponentParam)));
    this.provideTaxiTicketCategoriesProvider = DoubleCheck.provider(TicketsModule_ProvideTaxiTicketCategoriesFactory.create(ticketsModuleParam, taxiApiRx1Provider = new TaxiApiRx1Provider(appComponentParam)));
    this.provideDeliveryTicketCategoriesProvider = DoubleCheck.provider(TicketsModule_ProvideDeliveryTicketCategoriesFactory.create(ticketsModuleParam, foodApiRetrofitProvider = new FoodApiRetrofitProvider(appComponentParam)));
    // Not wrapped in DoubleCheck, so each get() asks the AppComponent for the converter again.
    this.responseBodyConverterProvider = new ResponseBodyConverterProvider(appComponentParam);
    // Must come after the four lines above, because the factory keeps the provider references
    // passed in now. Created earlier, it would be handed null in place of those provider fields.
    this.provideTicketsRepositoryProvider = DoubleCheck.provider(TicketsModule_ProvideTicketsRepositoryFactory.create(ticketsModuleParam, provideTicketsRetrofitServiceProvider, provideTaxiTicketCategoriesProvider, provideDeliveryTicketCategoriesProvider, responseBodyConverterProvider));
    // All three use cases share provideTicketsRepositoryProvider, so they wrap the same cached
    // repository instance.
    this.provideGetMessagesUseCaseProvider = DoubleCheck.provider(MessagingModule_ProvideGetMessagesUseCaseFactory.create(messagingModuleParam, provideTicketsRepositoryProvider));
    this.provideSendMessageUseCaseProvider = DoubleCheck.provider(MessagingModule_ProvideSendMessageUseCaseFactory.create(messagingModuleParam, provideTicketsRepositoryProvider));
    this.provideReadTicketUseCaseProvider = DoubleCheck.provider(MessagingModule_ProvideReadTicketUseCaseFactory.create(messagingModuleParam, provideTicketsRepositoryProvider));
    // Also uncached: each get() fetches the session from the AppComponent anew, while the
    // presenter that receives it is cached.
    this.sessionProvider = new SessionProvider(appComponentParam);
    // Last in the chain, since it needs the three use-case providers and the session provider to
    // be assigned first.
    this.provideMessagingPresenterProvider = DoubleCheck.provider(MessagingModule_ProvideMessagingPresenterFactory.create(messagingModuleParam, provideGetMessagesUseCaseProvider, provideSendMessageUseCaseProvider, provideReadTicketUseCaseProvider, sessionProvider));
  }

  /**
   * The first call resolves the whole chain. Later calls reuse the cached presenter and only
   * assign the activity field again.
   */
  private TicketChatActivity injectTicketChatActivity(TicketChatActivity instance) {
    TicketChatActivity_MembersInjector.injectPresenter(instance, provideMessagingPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(TicketChatActivity ticketChatActivity) {
    injectTicketChatActivity(ticketChatActivity);
  }

  public static final class Builder {
    private MessagingModule messagingModule;

    private TicketsModule ticketsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public MessagingComponent build() {
      // Modules without constructor arguments are created on demand, so callers only have to
      // supply the AppComponent.
      if (messagingModule == null) {
        this.messagingModule = new MessagingModule();
      }
      if (ticketsModule == null) {
        this.ticketsModule = new TicketsModule();
      }
      // Throws IllegalStateException when appComponent was never set, before any provider is
      // linked.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerMessagingComponent(messagingModule, ticketsModule, appComponent);
    }

    /**
     * Rejects null at once with NullPointerException; calling it again replaces the earlier
     * module.
     */
    public Builder messagingModule(MessagingModule messagingModule) {
      this.messagingModule = Preconditions.checkNotNull(messagingModule);
      return this;
    }

    public Builder ticketsModule(TicketsModule ticketsModule) {
      this.ticketsModule = Preconditions.checkNotNull(ticketsModule);
      return this;
    }

    /**
     * The only setter that build requires to have been called.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each AppComponent adapter forwards get() to the matching component method on every call, with
   * no caching. It throws NullPointerException with the fixed message if that method returns null.
   */
  private static class TicketsApiProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    TicketsApiProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(appComponent.ticketsApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds the taxi ticket categories binding.
   */
  private static class TaxiApiRx1Provider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    TaxiApiRx1Provider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(appComponent.taxiApiRx1(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds the delivery ticket categories binding.
   */
  private static class FoodApiRetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    FoodApiRetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(appComponent.foodApiRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ResponseBodyConverterProvider implements Provider<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent appComponent;

    ResponseBodyConverterProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      return Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SessionProvider implements Provider<Session> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Session get() {
      return Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
