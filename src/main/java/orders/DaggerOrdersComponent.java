/*
 * Builds the objects behind FindClientsFragment and fills its presenter field. The constructor
 * chains four lazy providers: service, repository, use case and presenter. Each one wraps a module
 * call in DoubleCheck, so the first get() builds the value and keeps it for the component's life.
 * Values read from AppComponent and every module result pass through checkNotNull, which throws
 * NullPointerException with the given message on null.
 */
package orders;

import app.order.tracking.OrderTrackingPresenter;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import sd.lemon.app.di.AppComponent;
import sd.lemon.data.order.OrdersRetrofitService;
import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.domain.order.OrdersRepository;
import sd.lemon.taxi.findclients.FindClientsFragment;

/**
 * Wires FindClientsFragment from OrdersModule and AppComponent: taxi Retrofit, orders service and
 * repository, the order-by-id use case and the tracking presenter, each made once per component.
 */
public final class DaggerOrdersComponent implements FindClientsComponent {
  /**
   * Each provider here is a DoubleCheck, so its module method runs at most once per component,
   * under a lock if threads race.
   */
  private final Provider<OrdersRetrofitService> ordersRetrofitServiceProvider;

  private final Provider<OrdersRepository> ordersRepositoryProvider;

  private final Provider<GetOrderByIdUseCase> getOrderByIdUseCaseProvider;

  private final Provider<OrderTrackingPresenter> presenterProvider;

  private DaggerOrdersComponent(final OrdersModule module, final AppComponent appComponent) {
    // Nothing is built in the constructor; each lambda runs on its first get(), and the whole
    // chain first resolves when a fragment is injected.
    this.ordersRetrofitServiceProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(
        module.provideOrdersRetrofitService(Preconditions.checkNotNull(appComponent.taxiApiRx1(),
            "Cannot return null from a non-@Nullable component method")),
        "Cannot return null from a non-@Nullable @Provides method"));
    this.ordersRepositoryProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(
        module.provideOrdersRepository(ordersRetrofitServiceProvider.get(),
            Preconditions.checkNotNull(appComponent.responseBodyConverter(),
                "Cannot return null from a non-@Nullable component method")),
        "Cannot return null from a non-@Nullable @Provides method"));
    this.getOrderByIdUseCaseProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(
        module.provideGetOrderByIdUseCase(ordersRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"));
    // The presenter receives the cached use case and AppComponent's session, which is read once
    // when the presenter is first built.
    this.presenterProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(
        module.provideOrderDetailsPresenter(getOrderByIdUseCaseProvider.get(),
            Preconditions.checkNotNull(appComponent.session(),
                "Cannot return null from a non-@Nullable component method")),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void injectFindClientsFragment(FindClientsFragment fragment) {
    // Writes the field directly; every fragment injected by this component receives the same
    // cached presenter instance.
    fragment.presenter = presenterProvider.get();
  }

  public void inject(FindClientsFragment fragment) {
    // Delegates to the interface method so both entry points behave the same.
    injectFindClientsFragment(fragment);
  }

  public static final class Builder {
    private OrdersModule ordersModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder ordersModule(OrdersModule ordersModule) {
      // A null argument is rejected at this call rather than later in build().
      this.ordersModule = Preconditions.checkNotNull(ordersModule);
      return this;
    }

    public Builder applicationComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * A missing module is replaced by a new one; AppComponent is required.
     */
    public DaggerOrdersComponent build() {
      if (ordersModule == null) {
        this.ordersModule = new OrdersModule();
      }
      // If applicationComponent was never called, this throws IllegalStateException naming
      // AppComponent; unlike the module, it has no fallback.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerOrdersComponent(ordersModule, appComponent);
    }
  }
}
