/*
 * Supplies CheckPromoCodeUseCase objects: get asks the injected provider for a repository on each
 * call and builds a new use case from it through newInstance.
 */
package sd.lemon.food.domain.promocode;

import javax.inject.Provider;

public final class CheckPromoCodeUseCase_Factory implements Provider {
  private final Provider<PromoCodesRepository> repositoryProvider;

  public CheckPromoCodeUseCase_Factory(Provider<PromoCodesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CheckPromoCodeUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static entry point that wraps a repository provider; no repository is fetched until get runs.
   */
  public static CheckPromoCodeUseCase_Factory create(
      Provider<PromoCodesRepository> repositoryProvider) {
    return new CheckPromoCodeUseCase_Factory(repositoryProvider);
  }

  public static CheckPromoCodeUseCase newInstance(PromoCodesRepository repository) {
    return new CheckPromoCodeUseCase(repository);
  }
}
