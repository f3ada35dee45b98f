/*
 * Builds the item options presenter by drawing five dependencies from their providers and passing
 * them, with the module, to the module's presenter method. The component wraps this factory in
 * DoubleCheck, so in practice it runs once per component. The factory itself caches nothing: on
 * every get() it would build a fresh presenter, and fresh dependencies from any uncached
 * providers.
 */
package di.itemoptions;

import app.config2.Session;
import sd.lemon.food.domain.offers.GetOfferByIdUseCase;
import sd.lemon.food.domain.restaurant.GetItemByIdUseCase;
import sd.lemon.food.itemoptions.ItemOptionsPresenter;
import sd.lemon.food.itemoptions.ItemOptionsView;

import cart.CartManager;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ItemOptionsFactory implements Provider<ItemOptionsPresenter> {
  private final ItemOptionsModule module;

  private final Provider<ItemOptionsView> activityProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<GetItemByIdUseCase> getItemByIdUseCaseProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<GetOfferByIdUseCase> getOfferByIdUseCaseProvider;

  public ItemOptionsFactory(ItemOptionsModule module,
      Provider<ItemOptionsView> activityProvider, Provider<CartManager> cartManagerProvider,
      Provider<GetItemByIdUseCase> getItemByIdUseCaseProvider,
      Provider<Session> sessionProvider,
      Provider<GetOfferByIdUseCase> getOfferByIdUseCaseProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.getItemByIdUseCaseProvider = getItemByIdUseCaseProvider;
    this.sessionProvider = sessionProvider;
    this.getOfferByIdUseCaseProvider = getOfferByIdUseCaseProvider;
  }

  @Override
  public ItemOptionsPresenter get() {
    // Arguments are evaluated left to right, so the view is resolved first and the offer use case,
    // with its repository and service chain, last. This order decides which dependency is built
    // first and which failure surfaces first.
    return provideItemOptions(module, activityProvider.get(), cartManagerProvider.get(), getItemByIdUseCaseProvider.get(), sessionProvider.get(), getOfferByIdUseCaseProvider.get());
  }

  public static ItemOptionsFactory create(ItemOptionsModule module,
      Provider<ItemOptionsView> activityProvider, Provider<CartManager> cartManagerProvider,
      Provider<GetItemByIdUseCase> getItemByIdUseCaseProvider,
      Provider<Session> sessionProvider,
      Provider<GetOfferByIdUseCase> getOfferByIdUseCaseProvider) {
    return new ItemOptionsFactory(module, activityProvider, cartManagerProvider, getItemByIdUseCaseProvider, sessionProvider, getOfferByIdUseCaseProvider);
  }

  public static ItemOptionsPresenter provideItemOptions(ItemOptionsModule module,
      ItemOptionsView itemOptionsView, CartManager cartManager,
      GetItemByIdUseCase getItemByIdUseCase, Session session,
      GetOfferByIdUseCase offerById) {
    // The argument order must match the module method's: view, cart manager, item use case,
    // session, offer use case.
    return Preconditions.checkNotNull(module.provideItemOptions(itemOptionsView, cartManager, getItemByIdUseCase, session, offerById), "Cannot return null from a non-@Nullable @Provides method");
  }
}
