/*
 * Produces GetOfferByIdUseCase instances from an offers repository supplied by a provider,
 * delegating construction to the module and throwing NullPointerException if the module returns
 * null.
 */
package di.itemoptions;

import sd.lemon.food.domain.offers.GetOfferByIdUseCase;
import sd.lemon.food.domain.offers.OffersRepository;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GetOfferByIdUseCaseFactory implements Provider<GetOfferByIdUseCase> {
  private final ItemOptionsModule module;

  private final Provider<OffersRepository> repositoryProvider;

  public GetOfferByIdUseCaseFactory(ItemOptionsModule module,
      Provider<OffersRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetOfferByIdUseCase get() {
    // The repository is fetched when get() is called, not when the factory is created, so creating
    // the factory builds nothing.
    return provideGetOfferByIdUseCase(module, repositoryProvider.get());
  }

  public static GetOfferByIdUseCaseFactory create(ItemOptionsModule module,
      Provider<OffersRepository> repositoryProvider) {
    return new GetOfferByIdUseCaseFactory(module, repositoryProvider);
  }

  public static GetOfferByIdUseCase provideGetOfferByIdUseCase(ItemOptionsModule module,
      OffersRepository offersRepository) {
    return Preconditions.checkNotNull(module.provideGetOfferByIdUseCase(offersRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
