/*
 * Builds a CheckPromoCodeUseCase from a PromoCodesRepository. get() pulls the repository from its
 * provider and hands it to CheckoutModule.provideCheckPromoCodeUseCase through the static method.
 * No instance is kept in this class, so every get() reaches the module again. In the checkout
 * component this factory is wrapped in DoubleCheck, which turns it into one use case per
 * component.
 */
package app.checkout.di;

import sd.lemon.food.domain.promocode.CheckPromoCodeUseCase;
import sd.lemon.food.domain.promocode.PromoCodesRepository;

public final class CheckPromoCodeUseCaseFactory implements javax.inject.Provider<CheckPromoCodeUseCase> {
  private final CheckoutModule module;

  private final javax.inject.Provider<PromoCodesRepository> promoCodesRepositoryProvider;

  public CheckPromoCodeUseCaseFactory(
      CheckoutModule module,
      javax.inject.Provider<PromoCodesRepository> promoCodesRepositoryProvider) {
    this.module = module;
    this.promoCodesRepositoryProvider = promoCodesRepositoryProvider;
  }

  @Override
  public CheckPromoCodeUseCase get() {
    return provideCheckPromoCodeUseCase(module, promoCodesRepositoryProvider.get());
  }

  public static CheckPromoCodeUseCaseFactory create(
      CheckoutModule module,
      javax.inject.Provider<PromoCodesRepository> promoCodesRepositoryProvider) {
    return new CheckPromoCodeUseCaseFactory(module, promoCodesRepositoryProvider);
  }

  /**
   * The static form takes a repository that is already resolved. Callers holding a repository can
   * use it without any provider.
   */
  public static CheckPromoCodeUseCase provideCheckPromoCodeUseCase(
      CheckoutModule instance, PromoCodesRepository promoCodesRepository) {
    // The module's result is null-checked, so a module returning null fails here with a
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideCheckPromoCodeUseCase(promoCodesRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
