/*
 * Wires the order list screen: a module and an app component feed a chain of providers that ends
 * in the presenter, which is then written into the fragment. The app component supplies the
 * Retrofit instance, the error body converter and the session, and the module builds the service,
 * repository, use case, view and presenter from them. Module-built objects are wrapped in
 * DoubleCheck, so each is made once per component and shared, while the app-component providers
 * ask the app component again on every get(). Create it through Builder with both inputs set, then
 * call inject with the fragment.
 */
package orders.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.config2.Session;
import sd.lemon.app.di.AppComponent;
import sd.lemon.data.order.OrdersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.order.GetOrdersUseCase;
import sd.lemon.domain.order.OrdersRepository;
import sd.lemon.orders.OrderListFragment;
import sd.lemon.orders.OrderListFragmentMembersInjector;
import sd.lemon.orders.OrderListPresenter;
import sd.lemon.orders.OrderListView;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class OrderListComponent implements OrderListInjector {
  private Provider<Retrofit> retrofitProvider;

  private Provider<OrdersRetrofitService> ordersServiceProvider;

  private Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  private Provider<OrdersRepository> repositoryProvider;

  private Provider<GetOrdersUseCase> useCaseProvider;

  private Provider<Session> sessionProvider;

  private Provider<OrderListPresenter> presenterProvider;

  private Provider<OrderListView> viewProvider;

  /**
   * Private so the only way in is Builder, which checks both inputs first.
   */
  private OrderListComponent(OrdersModule ordersModuleParam, AppComponent appComponentParam) {
    initialize(ordersModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory stores the provider it is handed when created, so a provider field
   * must be assigned before any factory that takes it; moving a line up would give that factory a
   * null provider and fail only on the first get().
   */
  private void initialize(
      final OrdersModule ordersModuleParam, final AppComponent appComponentParam) {
    // The view is the fragment stored in the module, not the fragment later passed to inject.
    this.viewProvider = DoubleCheck.provider(OrderListViewFactory.create(ordersModuleParam));
    // Not cached, but read only once, when the DoubleCheck service provider below first builds the
    // service.
    this.retrofitProvider = new RetrofitProvider(appComponentParam);
    this.ordersServiceProvider =
        DoubleCheck.provider(
            OrdersRetrofitServiceFactory.create(ordersModuleParam, retrofitProvider));
    this.converterProvider = new ConverterProvider(appComponentParam);
    // One repository per component, built at first use from the cached service and a converter
    // fetched from the app component.
    this.repositoryProvider =
        DoubleCheck.provider(
            OrdersRepositoryFactory.create(
                ordersModuleParam, ordersServiceProvider, converterProvider));
    this.useCaseProvider =
        DoubleCheck.provider(
            GetOrdersUseCaseFactory.create(ordersModuleParam, repositoryProvider));
    this.sessionProvider = new SessionProvider(appComponentParam);
    // Nothing is built here; the presenter and everything under it are created on the first
    // inject, and later injects on the same component get that same presenter.
    this.presenterProvider =
        DoubleCheck.provider(
            OrderListPresenterFactory.create(
                ordersModuleParam, viewProvider, useCaseProvider, sessionProvider));
  }

  /**
   * Getting the presenter runs the whole chain on the first call, view, Retrofit, service,
   * converter, repository, use case and session, then sets it on the fragment; the same fragment
   * object is returned.
   */
  private OrderListFragment injectFragment(OrderListFragment instance) {
    OrderListFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public OrderListFragment inject(OrderListFragment fragment) {
    return injectFragment(fragment);
  }

  public static final class Builder {
    private OrdersModule ordersModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both inputs are required and a missing one throws instead of yielding a half-wired
     * component; there is no default module because OrdersModule needs a fragment.
     */
    public OrderListInjector build() {
      Preconditions.checkBuilderRequirement(ordersModule, OrdersModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new OrderListComponent(ordersModule, appComponent);
    }

    public Builder ordersModule(OrdersModule ordersModule) {
      // Rejects null at once, so the failure points at the caller rather than at build().
      this.ordersModule = Preconditions.checkNotNull(ordersModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts the app component's taxiApiRx1() to a Provider; a null result throws
   * NullPointerException.
   */
  private static class RetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          appComponent.taxiApiRx1(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for the error body converter; it is called whenever the repository is first
   * built.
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
   * Same adapter for the session, read once by the cached presenter.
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
