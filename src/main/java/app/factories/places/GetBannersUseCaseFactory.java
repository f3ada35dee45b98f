/*
 * Supplies a GetBannersUseCase that the ServicesModule builds from a BannersRepository. The
 * repository is resolved only at get(), and a null result from the module throws a
 * NullPointerException.
 */
package app.factories.places;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import sd.lemon.domain.banners.BannersRepository;
import sd.lemon.domain.banners.GetBannersUseCase;

public final class GetBannersUseCaseFactory implements Provider<GetBannersUseCase> {
    private final ServicesModule module;

  private final Provider<BannersRepository> bannersRepositoryProvider;

  public GetBannersUseCaseFactory(ServicesModule module,
      Provider<BannersRepository> bannersRepositoryProvider) {
    this.module = module;
    this.bannersRepositoryProvider = bannersRepositoryProvider;
  }

  /**
   * Each call resolves the repository and asks the module again. In BannersPlacesComponent the
   * DoubleCheck wrapper limits this to one call.
   */
  @Override
  public GetBannersUseCase get() {
    return provideGetBannersUseCase(module, bannersRepositoryProvider.get());
  }

  public static GetBannersUseCaseFactory create(ServicesModule module,
      Provider<BannersRepository> bannersRepositoryProvider) {
    return new GetBannersUseCaseFactory(module, bannersRepositoryProvider);
  }

  public static GetBannersUseCase provideGetBannersUseCase(ServicesModule module,
      BannersRepository repository) {
    // Throws a NullPointerException with the quoted message if the module returns null.
    return Preconditions.checkNotNull(module.provideGetBannersUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
