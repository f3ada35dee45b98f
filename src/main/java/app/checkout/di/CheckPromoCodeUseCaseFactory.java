package app.checkout.di;

import sd.lemon.food.domain.promocode.CheckPromoCodeUseCase;
import sd.lemon.food.domain.promocode.PromoCodesRepository;

public final class CheckPromoCodeUseCaseFactory implements c9.a_2<CheckPromoCodeUseCase> {
  private final CheckoutModule module;

  private final c9.a_2<PromoCodesRepository> promoCodesRepositoryProvider;

  public CheckPromoCodeUseCaseFactory(
      CheckoutModule module,
      c9.a_2<PromoCodesRepository> promoCodesRepositoryProvider) {
    this.module = module;
    this.promoCodesRepositoryProvider = promoCodesRepositoryProvider;
  }

  @Override
  public CheckPromoCodeUseCase get() {
    return provideCheckPromoCodeUseCase(module, promoCodesRepositoryProvider.get());
  }

  public static CheckPromoCodeUseCaseFactory create(
      CheckoutModule module,
      c9.a_2<PromoCodesRepository> promoCodesRepositoryProvider) {
    return new CheckPromoCodeUseCaseFactory(module, promoCodesRepositoryProvider);
  }

  public static CheckPromoCodeUseCase provideCheckPromoCodeUseCase(
      CheckoutModule instance, PromoCodesRepository promoCodesRepository) {
    return u7.b_2.c(
        instance.provideCheckPromoCodeUseCase(promoCodesRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
