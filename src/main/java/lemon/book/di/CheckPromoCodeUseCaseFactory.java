/*
 * Supplies a CheckPromoCodeUseCase from a PromoCodesRepository obtained through its provider and
 * handed to BookModule.provideCheckPromoCodeUseCase. Each get() repeats the call, so sharing one
 * instance depends on the caller wrapping this factory, as DaggerBookComponent does with
 * DoubleCheck.
 */
package lemon.book.di;

import javax.inject.Provider;

import sd.lemon.domain.promocode.CheckPromoCodeUseCase;
import sd.lemon.domain.promocode.PromoCodesRepository;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CheckPromoCodeUseCaseFactory implements Provider<CheckPromoCodeUseCase> {
  private final BookModule module;

  private final Provider<PromoCodesRepository> promoCodesRepositoryProvider;

  public CheckPromoCodeUseCaseFactory(BookModule module,
      Provider<PromoCodesRepository> promoCodesRepositoryProvider) {
    this.module = module;
    this.promoCodesRepositoryProvider = promoCodesRepositoryProvider;
  }

  @Override
  public CheckPromoCodeUseCase get() {
    // The repository provider is queried on every call; when it is memoized, every use case built
    // here shares one repository.
    return proxyProvideCheckPromoCodeUseCase(module, promoCodesRepositoryProvider.get());
  }

  public static CheckPromoCodeUseCaseFactory create(BookModule module,
      Provider<PromoCodesRepository> promoCodesRepositoryProvider) {
    return new CheckPromoCodeUseCaseFactory(module, promoCodesRepositoryProvider);
  }

  public static CheckPromoCodeUseCase proxyProvideCheckPromoCodeUseCase(BookModule instance,
      PromoCodesRepository promoCodesRepository) {
    // Null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCheckPromoCodeUseCase(promoCodesRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
