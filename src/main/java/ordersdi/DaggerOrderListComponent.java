/*
 * Builds the food order list's objects and injects the presenter into an OrderListFragment. The
 * constructor wires four cached providers in dependency order: service, repository, use case and
 * presenter. Each calls get() on the one before it, and only the presenter provider is kept as a
 * field. The builder requires both the module and AppComponent.
 */
package ordersdi;

import javax.inject.Provider;

import app.config2.Session;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import sd.lemon.app.di.AppComponent;
import sd.lemon.food.data.order.OrdersRetrofitService;
import sd.lemon.food.domain.order.GetOrdersUseCase;
import sd.lemon.food.domain.order.OrdersRepository;
import sd.lemon.food.orders.OrderListFragment;
import sd.lemon.food.orders.OrderListFragmentMembersInjector;
import sd.lemon.food.orders.OrderListPresenter;

/**
 * Wires the food order list from OrderListModule and the food API Retrofit, error converter and
 * session of AppComponent.
 */
public final class DaggerOrderListComponent {
  /**
   * The only provider kept; the others live on only as captures inside its lambda chain.
   */
  private final Provider<OrderListPresenter> orderListPresenterProvider;

  private DaggerOrderListComponent(final OrderListModule module, final AppComponent appComponent) {
    // Module results are not passed through checkNotNull here; only the values read from
    // AppComponent are.
    Provider<OrdersRetrofitService> ordersServiceProvider = single(
        () -> module.provideOrdersRetrofitService(Preconditions.checkNotNull(appComponent.foodApiRetrofit(), "Cannot return null from a non-@Nullable component method")));
    Provider<OrdersRepository> ordersRepositoryProvider = single(
        () -> module.provideOrdersRepository(ordersServiceProvider.get(), Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method")));
    Provider<GetOrdersUseCase> getOrdersUseCaseProvider = single(
        () -> module.provideGetOrdersUseCase(ordersRepositoryProvider.get()));
    // Not wrapped in single, so each get() calls session() again; since only the cached presenter
    // lambda uses it, it runs at most once.
    Provider<Session> sessionProvider = () -> Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method");
    this.orderListPresenterProvider = single(
        () -> module.provideOrderListPresenter(getOrdersUseCaseProvider.get(), sessionProvider.get()));
  }

  /** Each node of the graph is built once, on first use. */
  private static <T> Provider<T> single(Provider<T> provider) {
    return DoubleCheck.provider(provider);
  }

  public static Builder builder() {
    return new Builder();
  }

  public OrderListFragment inject(OrderListFragment fragment) {
    // The first inject builds the whole chain; later fragments receive the same presenter from
    // this component.
    OrderListFragmentMembersInjector.injectPresenter(fragment, orderListPresenterProvider.get());
    return fragment;
  }

  public static final class Builder {
    private OrderListModule orderListModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder orderListModule(OrderListModule orderListModule) {
      this.orderListModule = Preconditions.checkNotNull(orderListModule);
      return this;
    }

    public DaggerOrderListComponent build() {
      // OrderListModule takes a view in its constructor, so it cannot be defaulted; a missing
      // module or AppComponent makes build throw IllegalStateException.
      Preconditions.checkBuilderRequirement(orderListModule, OrderListModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerOrderListComponent(orderListModule, appComponent);
    }
  }
}
