/*
 * Wires the driver tracking screen: one presenter is assembled from two driver use cases, an order
 * lookup, a message-loading use case over the chat backend, the messaging socket and the session,
 * then written into the fragment along with a session. The app component supplies both Retrofit
 * instances, the error converter, the socket and the session; the module builds everything made
 * from them. Module-built objects are cached per component by DoubleCheck, so each repository and
 * use case is created once and shared. The module is optional at build time, while the app
 * component is required.
 */
package talsazo.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.config2.Session;
import sd.lemon.app.di.AppComponent;
import sd.lemon.app.di.socket.MessagingSocket;
import sd.lemon.chat.data.ChatRetrofitService;
import sd.lemon.data.driver.DriversRetrofitService;
import sd.lemon.data.order.OrdersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.driver.DriversRepository;
import sd.lemon.domain.driver.GetDriverDetailsUseCase;
import sd.lemon.domain.driver.GetDriverLocationUseCase;
import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.domain.order.OrdersRepository;
import sd.lemon.taxi.talsazo.DriverTrackingPresenter;
import sd.lemon.taxi.talsazo.TalsaZoFragment;
import sd.lemon.taxi.talsazo.TalsaZoFragment_MembersInjector;
import chat.LoadMessagesUseCase;
import chat.MessageRepository;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class TalsaZoComponent implements TalsaZoInjector {
  private Provider<Retrofit> taxiRetrofitProvider;

  private Provider<DriversRetrofitService> driversServiceProvider;

  private Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  private Provider<DriversRepository> driversRepositoryProvider;

  private Provider<GetDriverLocationUseCase> driverLocationUseCaseProvider;

  private Provider<GetDriverDetailsUseCase> driverDetailsUseCaseProvider;

  private Provider<OrdersRetrofitService> ordersServiceProvider;

  private Provider<OrdersRepository> ordersRepositoryProvider;

  private Provider<GetOrderByIdUseCase> orderByIdUseCaseProvider;

  private Provider<Retrofit> chatRetrofitProvider;

  private Provider<ChatRetrofitService> chatServiceProvider;

  private Provider<MessageRepository> messageRepositoryProvider;

  private Provider<LoadMessagesUseCase> talsaZoStoreProvider;

  private Provider<MessagingSocket> messagingSocketProvider;

  private Provider<Session> sessionProvider;

  private Provider<DriverTrackingPresenter> driverTrackingPresenterProvider;

  /**
   * Kept, unlike the other app-level inputs, because injectFragment reads the session from it
   * directly instead of through a provider.
   */
  private final AppComponent appComponent;

  private TalsaZoComponent(
      TalsaZoModule talsaZoModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(talsaZoModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A provider field must be set before any factory that takes it is created, since each factory
   * stores the reference it receives; the taxi Retrofit and converter providers come first because
   * the drivers, orders and chat chains reuse them.
   */
  private void initialize(
      final TalsaZoModule talsaZoModuleParam, final AppComponent appComponentParam) {
    // One taxi Retrofit provider serves both the drivers and the orders services; chat gets a
    // separate Retrofit further down.
    this.taxiRetrofitProvider = new TaxiRetrofitProvider(appComponentParam);
    this.driversServiceProvider =
        DoubleCheck.provider(
            DriversServiceFactory.create(talsaZoModuleParam, taxiRetrofitProvider));

    // One converter provider feeds all three repositories: drivers, orders and messages.
    this.converterProvider = new ConverterProvider(appComponentParam);
    this.driversRepositoryProvider =
        DoubleCheck.provider(
            DriversRepositoryFactory.create(
                talsaZoModuleParam, driversServiceProvider, converterProvider));
    // Both driver use cases take the same cached repository provider, so they hold one
    // DriversRepository object.
    this.driverLocationUseCaseProvider =
        DoubleCheck.provider(
            GetDriverLocationUseCaseFactory.create(
                talsaZoModuleParam, driversRepositoryProvider));
    this.driverDetailsUseCaseProvider =
        DoubleCheck.provider(
            GetDriverDetailsUseCaseFactory.create(
                talsaZoModuleParam, driversRepositoryProvider));
    this.ordersServiceProvider = DoubleCheck.provider(OrdersRetrofitServiceFactory.create(
            talsaZoModuleParam, taxiRetrofitProvider));
    this.ordersRepositoryProvider =
        DoubleCheck.provider(
            OrdersRepositoryFactory.create(
                talsaZoModuleParam, ordersServiceProvider, converterProvider));
    this.orderByIdUseCaseProvider =
        DoubleCheck.provider(
            GetOrderByIdUseCaseFactory.create(talsaZoModuleParam, ordersRepositoryProvider));
    // The chat chain uses the app component's chatApi() Retrofit rather than the taxi one.
    this.chatRetrofitProvider = new ChatRetrofitProvider(appComponentParam);
    this.chatServiceProvider =
        DoubleCheck.provider(
            ChatServiceFactory.create(talsaZoModuleParam, chatRetrofitProvider));
    // The message repository reuses the shared converter but sits on the chat service.
    this.messageRepositoryProvider =
        DoubleCheck.provider(
            ChatRepositoryFactory.create(
                talsaZoModuleParam, chatServiceProvider, converterProvider));
    this.talsaZoStoreProvider =
        DoubleCheck.provider(
            TalsaZoStoreFactory.create(talsaZoModuleParam, messageRepositoryProvider));
    // Socket and session providers are not cached; each get() asks the app component, though the
    // cached presenter reads them only once.
    this.messagingSocketProvider = new MessagingSocketProvider(appComponentParam);
    this.sessionProvider = new SessionProvider(appComponentParam);
    // Six inputs in the order the module's presenter method takes them; the presenter and its
    // cached dependencies are created on the first inject, not here.
    this.driverTrackingPresenterProvider =
        DoubleCheck.provider(
            DriverTrackingPresenterFactory.create(
                talsaZoModuleParam,
                driverLocationUseCaseProvider,
                driverDetailsUseCaseProvider,
                orderByIdUseCaseProvider,
                talsaZoStoreProvider,
                messagingSocketProvider,
                sessionProvider));
  }

  /**
   * The presenter is the cached one, so repeat injects share it, while the session is fetched from
   * the app component on every call; a null session throws NullPointerException.
   */
  private TalsaZoFragment injectFragment(TalsaZoFragment instance) {
    TalsaZoFragment_MembersInjector.injectPresenter(
        instance, driverTrackingPresenterProvider.get());
    TalsaZoFragment_MembersInjector.injectSession(
        instance,
        Preconditions.checkNotNull(
            appComponent.session(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public TalsaZoFragment inject(TalsaZoFragment fragment) {
    return injectFragment(fragment);
  }

  public static final class Builder {
    private TalsaZoModule talsaZoModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder talsaZoModule(TalsaZoModule talsaZoModule) {
      this.talsaZoModule = Preconditions.checkNotNull(talsaZoModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * A missing module is replaced by a new TalsaZoModule, which has no fields, so any instance
     * builds the same objects; a missing app component throws instead.
     */
    public TalsaZoInjector build() {
      if (talsaZoModule == null) {
        this.talsaZoModule = new TalsaZoModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new TalsaZoComponent(talsaZoModule, appComponent);
    }
  }

  /**
   * Adapts the app component's taxiApiRx1() to a Provider; a null result throws
   * NullPointerException.
   */
  private static class TaxiRetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    TaxiRetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          appComponent.taxiApiRx1(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter for the shared error body converter, read once by each cached repository when it is
   * first built.
   */
  private static class ConverterProvider
      implements Provider<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent appComponent;

    ConverterProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      return Preconditions.checkNotNull(
          appComponent.responseBodyConverter(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter over chatApi(), feeding only the chat service.
   */
  private static class ChatRetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    ChatRetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          appComponent.chatApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter over the app component's messaging socket, read when the presenter is first built.
   */
  private static class MessagingSocketProvider implements Provider<MessagingSocket> {
    private final AppComponent appComponent;

    MessagingSocketProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public MessagingSocket get() {
      return Preconditions.checkNotNull(
          appComponent.messagingSocket(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter over the app component's session for the presenter; the fragment's own session
   * bypasses it.
   */
  private static class SessionProvider implements Provider<Session> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Session get() {
      return Preconditions.checkNotNull(
          appComponent.session(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
