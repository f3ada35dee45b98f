/*
 * Supplies CheckPromoCodeUseCase instances, constructing a new one on each get() call and fetching
 * PromoCodesRepository from the wrapped provider at that moment.
 */
package sd.lemon.domain.promocode;

import javax.inject.Provider;

public final class CheckPromoCodeUseCase_Factory implements Provider<CheckPromoCodeUseCase> {
  private final Provider<PromoCodesRepository> repositoryProvider;

  public CheckPromoCodeUseCase_Factory(Provider<PromoCodesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CheckPromoCodeUseCase get() {
    // Nothing is cached, so every call yields a distinct use case, though the repository may be
    // shared if the provider returns the same one.
    return new CheckPromoCodeUseCase(repositoryProvider.get());
  }

  public static CheckPromoCodeUseCase_Factory create(
      Provider<PromoCodesRepository> repositoryProvider) {
    return new CheckPromoCodeUseCase_Factory(repositoryProvider);
  }

  public static CheckPromoCodeUseCase newInstance(PromoCodesRepository repository) {
    return new CheckPromoCodeUseCase(repository);
  }
}
