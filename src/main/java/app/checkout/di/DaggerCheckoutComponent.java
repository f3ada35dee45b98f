/*
 * Assembles the checkout object graph for a CartFragment on top of an AppComponent. The builder
 * collects a CheckoutModule, created by default when none is given, and a required AppComponent.
 * The constructor then wires a provider chain in initialize. App-level objects (Retrofit, the
 * error-body converter, the cart manager and the session) are read through small forwarding
 * providers. Checkout objects are made by the module's factories. Module-made providers are
 * wrapped in DoubleCheck, so each object is built once per component instance on first use and
 * then reused. inject fills the fragment's presenter, session and mobile validator.
 */
package app.checkout.di;

import app.config2.Session;
import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.order.OrdersRetrofitService;
import sd.lemon.food.data.promocode.PromoCodesRetrofitService;
import sd.lemon.food.domain.order.CheckOrderUseCase;
import sd.lemon.food.domain.order.CreateOrderUseCase;
import sd.lemon.food.domain.order.OrdersRepository;
import sd.lemon.food.domain.promocode.CheckPromoCodeUseCase;
import sd.lemon.food.domain.promocode.PromoCodesRepository;
import cart.CartFragment;
import cart.CartManager;
import cart.CartPresenter;
import cart.ServiceMembersInjector;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class DaggerCheckoutComponent implements CheckoutComponent {
  private javax.inject.Provider<Retrofit> retrofitProvider;

  private javax.inject.Provider<OrdersRetrofitService> ordersServiceProvider;

  private javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  private javax.inject.Provider<OrdersRepository> ordersRepositoryProvider;

  private javax.inject.Provider<CreateOrderUseCase> createOrderUseCaseProvider;

  private javax.inject.Provider<CheckOrderUseCase> checkOrderUseCaseProvider;

  private javax.inject.Provider<PromoCodesRetrofitService> promoCodesServiceProvider;

  private javax.inject.Provider<PromoCodesRepository> promoCodesRepositoryProvider;

  private javax.inject.Provider<CheckPromoCodeUseCase> checkPromoCodeUseCaseProvider;

  private javax.inject.Provider<CartManager> cartManagerProvider;

  private javax.inject.Provider<Session> sessionProvider;

  private javax.inject.Provider<CartPresenter> checkoutInteractorProvider;

  /**
   * Kept so that injectMembers can read session and mobileValidator straight from the parent
   * component, outside the provider chain.
   */
  private final AppComponent component;

  /**
   * The constructor is private, so instances come only from the builder. The builder checks that
   * the AppComponent is present before initialize runs.
   */
  private DaggerCheckoutComponent(CheckoutModule module, AppComponent component) {
    this.component = component;
    initialize(module, component);
  }

  public static CheckoutComponentBuilder builder() {
    return new CheckoutComponentBuilder();
  }

  /**
   * The order of assignments matters because each factory captures the provider fields that exist
   * when it is created. For example, ordersRepositoryProvider is built from ordersServiceProvider
   * and converterProvider, and both use-case providers capture ordersRepositoryProvider. Moving a
   * line above the lines for its inputs would hand a null provider to a factory. The orders chain
   * and the promo-code chain share retrofitProvider and converterProvider.
   */
  private void initialize(CheckoutModule module, final AppComponent component) {
    this.retrofitProvider = new RetrofitProvider(component);
    // DoubleCheck makes this provider memoizing. The first get() calls the factory, and later
    // calls return that same service.
    this.ordersServiceProvider = dagger.internal.DoubleCheck.provider(OrdersRetrofitServiceFactory.create(module, retrofitProvider));
    this.converterProvider = new ConverterProvider(component);
    this.ordersRepositoryProvider = dagger.internal.DoubleCheck.provider(OrdersRepositoryFactory.create(module, ordersServiceProvider, converterProvider));
    this.createOrderUseCaseProvider = dagger.internal.DoubleCheck.provider(CreateOrderUseCaseFactory.create(module, ordersRepositoryProvider));
    this.checkOrderUseCaseProvider = dagger.internal.DoubleCheck.provider(CheckOrderUseCaseFactory.create(module, ordersRepositoryProvider));
    this.promoCodesServiceProvider = dagger.internal.DoubleCheck.provider(PromoCodesRetrofitServiceFactory.create(module, retrofitProvider));
    this.promoCodesRepositoryProvider = dagger.internal.DoubleCheck.provider(PromoCodesRepositoryFactory.create(module, promoCodesServiceProvider, converterProvider));
    this.checkPromoCodeUseCaseProvider = dagger.internal.DoubleCheck.provider(CheckPromoCodeUseCaseFactory.create(module, promoCodesRepositoryProvider));
    // These two providers are not wrapped, so each get() asks the AppComponent again. Whether the
    // same instance comes back is up to the AppComponent.
    this.cartManagerProvider = new CartManagerProvider(component);
    this.sessionProvider = new SessionProvider(component);
    // Because this provider is memoized, repeated inject calls on one component share a single
    // CartPresenter. Creating it the first time also creates the three use cases and, through
    // them, the repositories and Retrofit services.
    this.checkoutInteractorProvider = dagger.internal.DoubleCheck.provider(CheckoutInteractorFactory.create(module, createOrderUseCaseProvider, checkOrderUseCaseProvider, checkPromoCodeUseCaseProvider, cartManagerProvider, sessionProvider));
  }

  /**
   * The presenter comes from the memoized provider, while session and mobile validator are read
   * directly from the AppComponent, each with a null check. If either of those AppComponent
   * methods returns null, a NullPointerException is thrown part way through, and the fields set
   * before it stay set.
   */
  private CartFragment injectMembers(CartFragment cartFragment) {
    ServiceMembersInjector.injectInteractor(cartFragment, checkoutInteractorProvider.get());
    ServiceMembersInjector.injectSession(cartFragment, dagger.internal.Preconditions.checkNotNull(component.session(), "Cannot return null from a non-@Nullable component method"));
    ServiceMembersInjector.injectMobileValidator(cartFragment, dagger.internal.Preconditions.checkNotNull(component.mobileValidator(), "Cannot return null from a non-@Nullable component method"));
    return cartFragment;
  }

  @Override
  public CartFragment inject(CartFragment cartFragment) {
    return injectMembers(cartFragment);
  }

  public static final class CheckoutComponentBuilder {
    private CheckoutModule module;

    private AppComponent component;

    private CheckoutComponentBuilder() {
    }

    /**
     * A missing module is replaced with a new CheckoutModule. A missing AppComponent makes
     * checkBuilderRequirement throw an IllegalStateException, so appComponent(...) has to be
     * called before build(). Each build() creates a separate component with its own memoized
     * objects.
     */
    public CheckoutComponent build() {
      if (module == null) {
        this.module = new CheckoutModule();
      }
      dagger.internal.Preconditions.checkBuilderRequirement(component, AppComponent.class);
      return new DaggerCheckoutComponent(module, component);
    }

    /**
     * A null module is rejected here with a NullPointerException. It cannot fall through to the
     * default branch in build().
     */
    public CheckoutComponentBuilder checkoutModule(CheckoutModule module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public CheckoutComponentBuilder appComponent(AppComponent component) {
      this.component = dagger.internal.Preconditions.checkNotNull(component);
      return this;
    }
  }

  /**
   * Forwards every get() to AppComponent.foodApiRetrofit() and throws a NullPointerException on
   * null. It caches nothing itself, but the two Retrofit services built from it are memoized.
   */
  private static class RetrofitProvider implements javax.inject.Provider<Retrofit> {
    private final AppComponent component;

    RetrofitProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Retrofit get() {
      return dagger.internal.Preconditions.checkNotNull(component.foodApiRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * One instance of this provider is passed to both repository factories. Orders and promo codes
   * therefore take their error-body converter from the same AppComponent method.
   */
  private static class ConverterProvider implements javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent component;

    ConverterProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      return dagger.internal.Preconditions.checkNotNull(component.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to cartManager() on each call, with the same null check as the other forwarding
   * providers.
   */
  private static class CartManagerProvider implements javax.inject.Provider<CartManager> {
    private final AppComponent component;

    CartManagerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public CartManager get() {
      return dagger.internal.Preconditions.checkNotNull(component.cartManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads session() on every call. injectMembers bypasses this provider and calls
   * component.session() directly.
   */
  private static class SessionProvider implements javax.inject.Provider<Session> {
    private final AppComponent component;

    SessionProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Session get() {
      return dagger.internal.Preconditions.checkNotNull(component.session(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
