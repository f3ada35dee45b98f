package app.di.order;

import chat.LoadMessagesUseCase;
import chat.MessageRepository;
import injection.OrderDetailsFragment;
import app.injection.OrderDetailsMembersInjector;
import app.injection.OrderDetailsPresenter;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import rx.Scheduler;
import sd.lemon.app.di.AppComponent;
import sd.lemon.app.di.socket.MessagingSocket;
import sd.lemon.chat.data.ChatRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.order.OrdersRetrofitService;
import sd.lemon.food.domain.order.CancelOrderUseCase;
import sd.lemon.food.domain.order.GetCancelReasonsUseCase;
import sd.lemon.food.domain.order.GetOrderByIdUseCase;
import sd.lemon.food.domain.order.OrdersRepository;
import app.config2.Session;

/**
 * Wires the order details screen from OrdersModule and the dependencies exposed by AppComponent.
 */
public final class DaggerOrderComponent implements OrderComponent {
  /**
   * One provider per node of the graph. All are set once in initialize and never changed
   * afterwards.
   */
  private c9.a_2<Scheduler> uiThreadProvider;

  private c9.a_2<Scheduler> ioThreadProvider;

  private c9.a_2<Retrofit> foodApiRetrofitProvider;

  private c9.a_2<OrdersRetrofitService> ordersRetrofitServiceProvider;

  private c9.a_2<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider;

  private c9.a_2<OrdersRepository> ordersRepositoryProvider;

  private c9.a_2<GetOrderByIdUseCase> getOrderByIdUseCaseProvider;

  private c9.a_2<GetCancelReasonsUseCase> getCancelReasonsUseCaseProvider;

  private c9.a_2<CancelOrderUseCase> cancelOrderUseCaseProvider;

  private c9.a_2<MessagingSocket> messagingSocketProvider;

  private c9.a_2<Retrofit> chatApiProvider;

  private c9.a_2<ChatRetrofitService> chatRetrofitServiceProvider;

  private c9.a_2<MessageRepository> messageRepositoryProvider;

  private c9.a_2<LoadMessagesUseCase> loadMessagesUseCaseProvider;

  private c9.a_2<Session> sessionProvider;

  private c9.a_2<OrderDetailsPresenter> orderDetailsPresenterProvider;

  /**
   * Kept so injectOrderDetailsFragment can ask it for the session directly.
   */
  private final AppComponent appComponent;

  private DaggerOrderComponent(OrdersModule ordersModule, AppComponent appComponent) {
    this.appComponent = appComponent;
    initialize(ordersModule, appComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters. Each factory captures the provider objects passed to it, so a provider must be
   * assigned before any line that passes it on. Moving a line above its inputs would hand the
   * factory a null provider.
   */
  private void initialize(OrdersModule ordersModule, AppComponent appComponent) {
    // AppComponent-backed providers are plain wrappers; only module-built ones go through
    // u7.a_2.a.
    this.uiThreadProvider = new UiThreadProvider(appComponent);
    this.ioThreadProvider = new IoThreadProvider(appComponent);
    // foodApiRetrofitProvider and chatApiProvider are both Retrofit providers. Swapping them still
    // compiles but points the orders service at chatApi and the chat service at foodApiRetrofit.
    this.foodApiRetrofitProvider = new FoodApiRetrofitProvider(appComponent);
    this.ordersRetrofitServiceProvider = u7.a_2.a(OrdersServiceFactory.create(ordersModule, foodApiRetrofitProvider));
    this.responseBodyConverterProvider = new ResponseBodyConverterProvider(appComponent);
    // The same converter provider serves this orders repository and the message repository below.
    this.ordersRepositoryProvider = u7.a_2.a(OrdersRepositoryFactory.create(ordersModule, ordersRetrofitServiceProvider, responseBodyConverterProvider));
    this.getOrderByIdUseCaseProvider = u7.a_2.a(OrderByIdUseCaseFactory.create(ordersModule, ordersRepositoryProvider));
    this.getCancelReasonsUseCaseProvider = u7.a_2.a(CancelReasonsUseCaseFactory.create(ordersModule, ordersRepositoryProvider));
    this.cancelOrderUseCaseProvider = u7.a_2.a(CancelOrderUseCaseFactory.create(ordersModule, ordersRepositoryProvider));
    this.messagingSocketProvider = new MessagingSocketProvider(appComponent);
    this.chatApiProvider = new ChatApiProvider(appComponent);
    this.chatRetrofitServiceProvider = u7.a_2.a(ChatServiceFactory.create(ordersModule, chatApiProvider));
    this.messageRepositoryProvider = u7.a_2.a(ChatDatabaseFactory.create(ordersModule, chatRetrofitServiceProvider, responseBodyConverterProvider));
    this.loadMessagesUseCaseProvider = u7.a_2.a(OrderDatabaseFactory.create(ordersModule, messageRepositoryProvider));
    this.sessionProvider = new SessionProvider(appComponent);
    // Schedulers go UI first, then IO. Both have one type, so a swap still compiles.
    this.orderDetailsPresenterProvider = u7.a_2.a(OrderPresenterFactory.create(ordersModule, uiThreadProvider, ioThreadProvider, getOrderByIdUseCaseProvider, getCancelReasonsUseCaseProvider, cancelOrderUseCaseProvider, messagingSocketProvider, loadMessagesUseCaseProvider, sessionProvider));
  }

  /**
   * The presenter comes from its provider, but the session is fetched from appComponent directly,
   * not through sessionProvider.
   */
  private OrderDetailsFragment injectOrderDetailsFragment(OrderDetailsFragment instance) {
    OrderDetailsMembersInjector.injectPresenter(instance, orderDetailsPresenterProvider.get());
    OrderDetailsMembersInjector.injectSession(instance, u7.b_2.c(appComponent.session(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public OrderDetailsFragment inject(OrderDetailsFragment fragment) {
    return injectOrderDetailsFragment(fragment);
  }

  public static final class Builder {
    private OrdersModule ordersModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = u7.b_2.b(appComponent);
      return this;
    }

    /**
     * The builder has no setter for ordersModule, so build always creates a new one. appComponent
     * must be supplied first because every wrapper provider calls it.
     */
    public OrderComponent build() {
      if (ordersModule == null) {
        this.ordersModule = new OrdersModule();
      }
      u7.b_2.a(appComponent, AppComponent.class);
      return new DaggerOrderComponent(ordersModule, appComponent);
    }
  }

  /**
   * Each wrapper asks appComponent on every get() and keeps no instance, so any sharing depends on
   * AppComponent.
   */
  private static class UiThreadProvider implements c9.a_2<Scheduler> {
    private final AppComponent appComponent;

    UiThreadProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Scheduler get() {
      return u7.b_2.c(appComponent.uiThread(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class IoThreadProvider implements c9.a_2<Scheduler> {
    private final AppComponent appComponent;

    IoThreadProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Scheduler get() {
      return u7.b_2.c(appComponent.ioThread(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class FoodApiRetrofitProvider implements c9.a_2<Retrofit> {
    private final AppComponent appComponent;

    FoodApiRetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return u7.b_2.c(appComponent.foodApiRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ResponseBodyConverterProvider implements c9.a_2<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent appComponent;

    ResponseBodyConverterProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      return u7.b_2.c(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MessagingSocketProvider implements c9.a_2<MessagingSocket> {
    private final AppComponent appComponent;

    MessagingSocketProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public MessagingSocket get() {
      return u7.b_2.c(appComponent.messagingSocket(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ChatApiProvider implements c9.a_2<Retrofit> {
    private final AppComponent appComponent;

    ChatApiProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return u7.b_2.c(appComponent.chatApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds the presenter's session; the fragment gets its session from a separate
   * appComponent.session() call.
   */
  private static class SessionProvider implements c9.a_2<Session> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Session get() {
      return u7.b_2.c(appComponent.session(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
