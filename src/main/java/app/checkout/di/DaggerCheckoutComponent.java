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
  private c9.a_2<Retrofit> retrofitProvider;

  private c9.a_2<OrdersRetrofitService> ordersServiceProvider;

  private c9.a_2<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  private c9.a_2<OrdersRepository> ordersRepositoryProvider;

  private c9.a_2<CreateOrderUseCase> createOrderUseCaseProvider;

  private c9.a_2<CheckOrderUseCase> checkOrderUseCaseProvider;

  private c9.a_2<PromoCodesRetrofitService> promoCodesServiceProvider;

  private c9.a_2<PromoCodesRepository> promoCodesRepositoryProvider;

  private c9.a_2<CheckPromoCodeUseCase> checkPromoCodeUseCaseProvider;

  private c9.a_2<CartManager> cartManagerProvider;

  private c9.a_2<Session> sessionProvider;

  private c9.a_2<CartPresenter> checkoutInteractorProvider;

  private final AppComponent component;

  private DaggerCheckoutComponent(CheckoutModule module, AppComponent component) {
    this.component = component;
    initialize(module, component);
  }

  public static CheckoutComponentBuilder builder() {
    return new CheckoutComponentBuilder();
  }

  private void initialize(CheckoutModule module, final AppComponent component) {
    this.retrofitProvider = new RetrofitProvider(component);
    this.ordersServiceProvider = u7.a_2.a(OrdersRetrofitServiceFactory.create(module, retrofitProvider));
    this.converterProvider = new ConverterProvider(component);
    this.ordersRepositoryProvider = u7.a_2.a(OrdersRepositoryFactory.create(module, ordersServiceProvider, converterProvider));
    this.createOrderUseCaseProvider = u7.a_2.a(CreateOrderUseCaseFactory.create(module, ordersRepositoryProvider));
    this.checkOrderUseCaseProvider = u7.a_2.a(CheckOrderUseCaseFactory.create(module, ordersRepositoryProvider));
    this.promoCodesServiceProvider = u7.a_2.a(PromoCodesRetrofitServiceFactory.create(module, retrofitProvider));
    this.promoCodesRepositoryProvider = u7.a_2.a(PromoCodesRepositoryFactory.create(module, promoCodesServiceProvider, converterProvider));
    this.checkPromoCodeUseCaseProvider = u7.a_2.a(CheckPromoCodeUseCaseFactory.create(module, promoCodesRepositoryProvider));
    this.cartManagerProvider = new CartManagerProvider(component);
    this.sessionProvider = new SessionProvider(component);
    this.checkoutInteractorProvider = u7.a_2.a(CheckoutInteractorFactory.create(module, createOrderUseCaseProvider, checkOrderUseCaseProvider, checkPromoCodeUseCaseProvider, cartManagerProvider, sessionProvider));
  }

  private CartFragment injectMembers(CartFragment cartFragment) {
    ServiceMembersInjector.injectInteractor(cartFragment, checkoutInteractorProvider.get());
    ServiceMembersInjector.injectSession(cartFragment, u7.b_2.c(component.session(), "Cannot return null from a non-@Nullable component method"));
    ServiceMembersInjector.injectMobileValidator(cartFragment, u7.b_2.c(component.mobileValidator(), "Cannot return null from a non-@Nullable component method"));
    return cartFragment;
  }

  @Override
  public CartFragment inject(CartFragment service) {
    return injectMembers(service);
  }

  public static final class CheckoutComponentBuilder {
    private CheckoutModule module;

    private AppComponent component;

    private CheckoutComponentBuilder() {
    }

    public CheckoutComponent build() {
      if (module == null) {
        this.module = new CheckoutModule();
      }
      u7.b_2.a(component, AppComponent.class);
      return new DaggerCheckoutComponent(module, component);
    }

    public CheckoutComponentBuilder module(CheckoutModule module) {
      this.module = u7.b_2.b(module);
      return this;
    }

    public CheckoutComponentBuilder appComponent(AppComponent component) {
      this.component = u7.b_2.b(component);
      return this;
    }
  }

  private static class RetrofitProvider implements c9.a_2<Retrofit> {
    private final AppComponent component;

    RetrofitProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Retrofit get() {
      return u7.b_2.c(component.foodApiRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConverterProvider implements c9.a_2<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent component;

    ConverterProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      return u7.b_2.c(component.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CartManagerProvider implements c9.a_2<CartManager> {
    private final AppComponent component;

    CartManagerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public CartManager get() {
      return u7.b_2.c(component.cartManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SessionProvider implements c9.a_2<Session> {
    private final AppComponent component;

    SessionProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Session get() {
      return u7.b_2.c(component.session(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
