package app.checkout.di;

import app.config2.Session;
import sd.lemon.food.domain.order.CheckOrderUseCase;
import sd.lemon.food.domain.order.CreateOrderUseCase;
import sd.lemon.food.domain.promocode.CheckPromoCodeUseCase;
import cart.CartManager;
import cart.CartPresenter;

public final class CheckoutInteractorFactory implements c9.a_2<CartPresenter> {
  private final CheckoutModule module;

  private final c9.a_2<CreateOrderUseCase> createOrderUseCaseProvider;

  private final c9.a_2<CheckOrderUseCase> checkOrderUseCaseProvider;

  private final c9.a_2<CheckPromoCodeUseCase> checkPromoCodeUseCaseProvider;

  private final c9.a_2<CartManager> cartManagerProvider;

  private final c9.a_2<Session> sessionProvider;

  public CheckoutInteractorFactory(
      CheckoutModule module,
      c9.a_2<CreateOrderUseCase> createOrderUseCaseProvider,
      c9.a_2<CheckOrderUseCase> checkOrderUseCaseProvider,
      c9.a_2<CheckPromoCodeUseCase> checkPromoCodeUseCaseProvider,
      c9.a_2<CartManager> cartManagerProvider,
      c9.a_2<Session> sessionProvider) {
    this.module = module;
    this.createOrderUseCaseProvider = createOrderUseCaseProvider;
    this.checkOrderUseCaseProvider = checkOrderUseCaseProvider;
    this.checkPromoCodeUseCaseProvider = checkPromoCodeUseCaseProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public CartPresenter get() {
    return provideCheckoutInteractor(module, createOrderUseCaseProvider.get(), checkOrderUseCaseProvider.get(), checkPromoCodeUseCaseProvider.get(), cartManagerProvider.get(), sessionProvider.get());
  }

  public static CheckoutInteractorFactory create(
      CheckoutModule module,
      c9.a_2<CreateOrderUseCase> createOrderUseCaseProvider,
      c9.a_2<CheckOrderUseCase> checkOrderUseCaseProvider,
      c9.a_2<CheckPromoCodeUseCase> checkPromoCodeUseCaseProvider,
      c9.a_2<CartManager> cartManagerProvider,
      c9.a_2<Session> sessionProvider) {
    return new CheckoutInteractorFactory(module, createOrderUseCaseProvider, checkOrderUseCaseProvider, checkPromoCodeUseCaseProvider, cartManagerProvider, sessionProvider);
  }

  public static CartPresenter provideCheckoutInteractor(
      CheckoutModule instance,
      CreateOrderUseCase createOrderUseCase,
      CheckOrderUseCase checkOrderUseCase,
      CheckPromoCodeUseCase checkPromoCodeUseCase,
      CartManager cartManager,
      Session session) {
    return u7.b_2.c(
        instance.provideCheckoutPresenter(createOrderUseCase, checkOrderUseCase, checkPromoCodeUseCase, cartManager, session),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
