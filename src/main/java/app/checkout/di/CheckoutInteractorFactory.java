/*
 * Produces the CartPresenter used at checkout. It gathers three use cases (creating orders,
 * checking orders and checking promo codes) plus the cart manager and session, and passes them to
 * CheckoutModule.provideCheckoutPresenter. The class holds only the module and five providers and
 * never a presenter. A new module call happens on every get(), and sharing one presenter relies on
 * the DoubleCheck wrapper added by the checkout component.
 */
package app.checkout.di;

import app.config2.Session;
import sd.lemon.food.domain.order.CheckOrderUseCase;
import sd.lemon.food.domain.order.CreateOrderUseCase;
import sd.lemon.food.domain.promocode.CheckPromoCodeUseCase;
import cart.CartManager;
import cart.CartPresenter;

public final class CheckoutInteractorFactory implements javax.inject.Provider<CartPresenter> {
  private final CheckoutModule module;

  private final javax.inject.Provider<CreateOrderUseCase> createOrderUseCaseProvider;

  private final javax.inject.Provider<CheckOrderUseCase> checkOrderUseCaseProvider;

  private final javax.inject.Provider<CheckPromoCodeUseCase> checkPromoCodeUseCaseProvider;

  private final javax.inject.Provider<CartManager> cartManagerProvider;

  private final javax.inject.Provider<Session> sessionProvider;

  public CheckoutInteractorFactory(
      CheckoutModule module,
      javax.inject.Provider<CreateOrderUseCase> createOrderUseCaseProvider,
      javax.inject.Provider<CheckOrderUseCase> checkOrderUseCaseProvider,
      javax.inject.Provider<CheckPromoCodeUseCase> checkPromoCodeUseCaseProvider,
      javax.inject.Provider<CartManager> cartManagerProvider,
      javax.inject.Provider<Session> sessionProvider) {
    this.module = module;
    this.createOrderUseCaseProvider = createOrderUseCaseProvider;
    this.checkOrderUseCaseProvider = checkOrderUseCaseProvider;
    this.checkPromoCodeUseCaseProvider = checkPromoCodeUseCaseProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public CartPresenter get() {
    // Java evaluates the arguments left to right. The create-order use case is resolved first and
    // the session last. An exception from any provider stops construction before the module is
    // called, and the providers resolved earlier are not rolled back.
    return provideCheckoutInteractor(module, createOrderUseCaseProvider.get(), checkOrderUseCaseProvider.get(), checkPromoCodeUseCaseProvider.get(), cartManagerProvider.get(), sessionProvider.get());
  }

  public static CheckoutInteractorFactory create(
      CheckoutModule module,
      javax.inject.Provider<CreateOrderUseCase> createOrderUseCaseProvider,
      javax.inject.Provider<CheckOrderUseCase> checkOrderUseCaseProvider,
      javax.inject.Provider<CheckPromoCodeUseCase> checkPromoCodeUseCaseProvider,
      javax.inject.Provider<CartManager> cartManagerProvider,
      javax.inject.Provider<Session> sessionProvider) {
    return new CheckoutInteractorFactory(module, createOrderUseCaseProvider, checkOrderUseCaseProvider, checkPromoCodeUseCaseProvider, cartManagerProvider, sessionProvider);
  }

  /**
   * This static entry point takes resolved dependencies directly. It returns whatever
   * provideCheckoutPresenter yields, typed as CartPresenter, after the null check below.
   */
  public static CartPresenter provideCheckoutInteractor(
      CheckoutModule instance,
      CreateOrderUseCase createOrderUseCase,
      CheckOrderUseCase checkOrderUseCase,
      CheckPromoCodeUseCase checkPromoCodeUseCase,
      CartManager cartManager,
      Session session) {
    // A null presenter from the module raises a NullPointerException carrying this message.
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideCheckoutPresenter(createOrderUseCase, checkOrderUseCase, checkPromoCodeUseCase, cartManager, session),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
