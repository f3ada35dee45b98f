/*
 * Supplies GetFavoriteAddressesUseCase objects through javax.inject. Each get() asks the
 * repository provider for a repository and wraps it in a new use case, so no instance is cached
 * here.
 */
package sd.lemon.food.domain.address;

import javax.inject.Provider;

public final class GetFavoriteAddressesUseCase_Factory implements Provider {
  private final Provider<AddressRepository> repositoryProvider;

  public GetFavoriteAddressesUseCase_Factory(Provider<AddressRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetFavoriteAddressesUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetFavoriteAddressesUseCase_Factory create(
      Provider<AddressRepository> repositoryProvider) {
    return new GetFavoriteAddressesUseCase_Factory(repositoryProvider);
  }

  /**
   * Builds the use case from a ready repository without going through a provider.
   */
  public static GetFavoriteAddressesUseCase newInstance(AddressRepository repository) {
    return new GetFavoriteAddressesUseCase(repository);
  }
}
