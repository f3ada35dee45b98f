/*
 * Builds the order details object graph: AppComponent supplies schedulers, Retrofit instances, the
 * error converter, messaging socket and session, and OrdersModule turns them into services,
 * repositories, use cases and the presenter. initialize creates every provider once in dependency
 * order, and inject then fills an OrderDetailsFragment2 with the presenter and the session.
 * Providers made from OrdersModule are cached by DoubleCheck, so the component hands out a single
 * instance of each for its whole life.
 */
package app.di.order;

import chat.LoadMessagesUseCase;
import chat.MessageRepository;
import app.injection.OrderDetailsFragment2;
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
public final class DaggerOrderComponent implements ActivityComponent {
  /**
   * Each field is assigned exactly once in initialize and read only through get.
   */
  private javax.inject.Provider<Scheduler> uiThreadProvider;

  private javax.inject.Provider<Scheduler> ioThreadProvider;

  private javax.inject.Provider<Retrofit> foodApiRetrofitProvider;

  private javax.inject.Provider<OrdersRetrofitService> ordersRetrofitServiceProvider;

  private javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider;

  private javax.inject.Provider<OrdersRepository> ordersRepositoryProvider;

  private javax.inject.Provider<GetOrderByIdUseCase> getOrderByIdUseCaseProvider;

  private javax.inject.Provider<GetCancelReasonsUseCase> getCancelReasonsUseCaseProvider;

  private javax.inject.Provider<CancelOrderUseCase> cancelOrderUseCaseProvider;

  private javax.inject.Provider<MessagingSocket> messagingSocketProvider;

  private javax.inject.Provider<Retrofit> chatApiProvider;

  private javax.inject.Provider<ChatRetrofitService> chatRetrofitServiceProvider;

  private javax.inject.Provider<MessageRepository> messageRepositoryProvider;

  private javax.inject.Provider<LoadMessagesUseCase> loadMessagesUseCaseProvider;

  private javax.inject.Provider<Session> sessionProvider;

  private javax.inject.Provider<OrderDetailsPresenter> orderDetailsPresenterProvider;

  /**
   * Kept for injectOrderDetailsFragment, which asks it for the session directly.
   */
  private final AppComponent appComponent;

  private DaggerOrderComponent(OrdersModule ordersModule, AppComponent appComponent) {
    this.appComponent = appComponent;
    // The provider fields are all filled here, before inject can be called.
    initialize(ordersModule, appComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(OrdersModule ordersModule, AppComponent appComponent) {
    // AppComponent-backed providers are plain wrappers; only module-built ones go through
    // dagger.internal.DoubleCheck.provider.
    this.uiThreadProvider = new UiThreadProvider(appComponent);
    this.ioThreadProvider = new IoThreadProvider(appComponent);
    // Order matters: each factory below captures the provider fields that exist when it is
    // created, so moving a line above one of its inputs would hand it a null provider and fail on
    // the first get.
    this.foodApiRetrofitProvider = new FoodApiRetrofitProvider(appComponent);
    // DoubleCheck.provider returns the first value built and reuses it afterwards, so one
    // OrdersRetrofitService serves the whole component.
    this.ordersRetrofitServiceProvider = dagger.internal.DoubleCheck.provider(OrdersServiceFactory.create(ordersModule, foodApiRetrofitProvider));
    // The same converter provider feeds both the orders repository and the chat repository, and
    // since it is not cached, each of those builds calls appComponent.responseBodyConverter()
    // again.
    this.responseBodyConverterProvider = new ResponseBodyConverterProvider(appComponent);
    this.ordersRepositoryProvider = dagger.internal.DoubleCheck.provider(OrdersRepositoryFactory.create(ordersModule, ordersRetrofitServiceProvider, responseBodyConverterProvider));
    // All three use cases take the same cached repository provider, so they share one
    // OrdersRepository.
    this.getOrderByIdUseCaseProvider = dagger.internal.DoubleCheck.provider(OrderByIdUseCaseFactory.create(ordersModule, ordersRepositoryProvider));
    this.getCancelReasonsUseCaseProvider = dagger.internal.DoubleCheck.provider(CancelReasonsUseCaseFactory.create(ordersModule, ordersRepositoryProvider));
    this.cancelOrderUseCaseProvider = dagger.internal.DoubleCheck.provider(CancelOrderUseCaseFactory.create(ordersModule, ordersRepositoryProvider));
    this.messagingSocketProvider = new MessagingSocketProvider(appComponent);
    // Also a Retrofit provider, like foodApiRetrofitProvider, so swapping the two at their uses
    // would compile while pointing chat at the food API.
    this.chatApiProvider = new ChatApiProvider(appComponent);
    this.chatRetrofitServiceProvider = dagger.internal.DoubleCheck.provider(ChatServiceFactory.create(ordersModule, chatApiProvider));
    this.messageRepositoryProvider = dagger.internal.DoubleCheck.provider(ChatDatabaseFactory.create(ordersModule, chatRetrofitServiceProvider, responseBodyConverterProvider));
    // OrderDatabaseFactory yields the LoadMessagesUseCase, built on the cached MessageRepository.
    this.loadMessagesUseCaseProvider = dagger.internal.DoubleCheck.provider(OrderDatabaseFactory.create(ordersModule, messageRepositoryProvider));
    this.sessionProvider = new SessionProvider(appComponent);
    // The presenter is cached, so every fragment injected through this component receives the same
    // presenter instance; the uncached scheduler, socket and session providers are asked only when
    // that single presenter is first built.
    this.orderDetailsPresenterProvider = dagger.internal.DoubleCheck.provider(OrderPresenterFactory.create(ordersModule, uiThreadProvider, ioThreadProvider, getOrderByIdUseCaseProvider, getCancelReasonsUseCaseProvider, cancelOrderUseCaseProvider, messagingSocketProvider, loadMessagesUseCaseProvider, sessionProvider));
  }

  private OrderDetailsFragment2 injectOrderDetailsFragment(OrderDetailsFragment2 instance) {
    // Asking for the presenter here is what first triggers building it along with its whole
    // dependency chain.
    OrderDetailsMembersInjector.injectPresenter(instance, orderDetailsPresenterProvider.get());
    // The session is fetched straight from appComponent rather than through sessionProvider, with
    // the same null check.
    OrderDetailsMembersInjector.injectSession(instance, dagger.internal.Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public OrderDetailsFragment2 inject(OrderDetailsFragment2 fragment) {
    return injectOrderDetailsFragment(fragment);
  }

  /**
   * Offers no setter for ordersModule, so build always creates a fresh OrdersModule.
   */
  public static final class Builder {
    private OrdersModule ordersModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument is rejected at once instead of at build time.
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ActivityComponent build() {
      if (ordersModule == null) {
        this.ordersModule = new OrdersModule();
      }
      // Throws IllegalStateException if appComponent was never supplied.
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerOrderComponent(ordersModule, appComponent);
    }
  }

  /**
   * This and the nested providers below each call their AppComponent method on every get, with no
   * caching, and turn a null answer into NullPointerException.
   */
  private static class UiThreadProvider implements javax.inject.Provider<Scheduler> {
    private final AppComponent appComponent;

    UiThreadProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Scheduler get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.uiThread(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same Scheduler type as UiThreadProvider, so only its position in the
   * OrderPresenterFactory.create call decides which role it fills.
   */
  private static class IoThreadProvider implements javax.inject.Provider<Scheduler> {
    private final AppComponent appComponent;

    IoThreadProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Scheduler get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.ioThread(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the Retrofit used for the orders service, as opposed to ChatApiProvider.
   */
  private static class FoodApiRetrofitProvider implements javax.inject.Provider<Retrofit> {
    private final AppComponent appComponent;

    FoodApiRetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.foodApiRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by the orders and chat repositories through a single provider field.
   */
  private static class ResponseBodyConverterProvider implements javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent appComponent;

    ResponseBodyConverterProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the presenter factory.
   */
  private static class MessagingSocketProvider implements javax.inject.Provider<MessagingSocket> {
    private final AppComponent appComponent;

    MessagingSocketProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public MessagingSocket get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.messagingSocket(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the Retrofit behind ChatRetrofitService.
   */
  private static class ChatApiProvider implements javax.inject.Provider<Retrofit> {
    private final AppComponent appComponent;

    ChatApiProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.chatApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only for the presenter, because inject takes its session from appComponent directly.
   */
  private static class SessionProvider implements javax.inject.Provider<Session> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Session get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
