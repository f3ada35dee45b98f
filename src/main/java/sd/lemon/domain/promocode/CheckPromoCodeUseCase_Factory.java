package sd.lemon.domain.promocode;

import c9.a_2;

/**
 * Each get() builds a new use case from the provider's current repository.
 */
public final class CheckPromoCodeUseCase_Factory implements a_2<CheckPromoCodeUseCase> {
  private final a_2<PromoCodesRepository> repositoryProvider;

  public CheckPromoCodeUseCase_Factory(a_2<PromoCodesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CheckPromoCodeUseCase get() {
    return new CheckPromoCodeUseCase(repositoryProvider.get());
  }

  public static CheckPromoCodeUseCase_Factory create(
      a_2<PromoCodesRepository> repositoryProvider) {
    return new CheckPromoCodeUseCase_Factory(repositoryProvider);
  }

  /**
   * Builds directly from an existing repository, with no provider involved.
   */
  public static CheckPromoCodeUseCase newInstance(PromoCodesRepository repository) {
    return new CheckPromoCodeUseCase(repository);
  }
}
