package sd.lemon.food.domain.promocode;

import c9.a_2;

/**
 * Each get call creates a fresh CheckPromoCodeUseCase from the current repository provider result.
 * No instance is reused between calls.
 */
public final class CheckPromoCodeUseCase_Factory implements a_2 {
  private final a_2<PromoCodesRepository> repositoryProvider;

  public CheckPromoCodeUseCase_Factory(a_2<PromoCodesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CheckPromoCodeUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static CheckPromoCodeUseCase_Factory create(
      a_2<PromoCodesRepository> repositoryProvider) {
    return new CheckPromoCodeUseCase_Factory(repositoryProvider);
  }

  public static CheckPromoCodeUseCase newInstance(PromoCodesRepository repository) {
    return new CheckPromoCodeUseCase(repository);
  }
}
