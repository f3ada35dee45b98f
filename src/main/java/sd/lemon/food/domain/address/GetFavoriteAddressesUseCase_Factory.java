package sd.lemon.food.domain.address;

import c9.a_2;

public final class GetFavoriteAddressesUseCase_Factory implements a_2 {
  private final a_2<AddressRepository> repositoryProvider;

  public GetFavoriteAddressesUseCase_Factory(a_2<AddressRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each get() pulls a repository from the provider and wraps it in a new use case. Nothing is
   * cached here.
   */
  @Override
  public GetFavoriteAddressesUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetFavoriteAddressesUseCase_Factory create(
      a_2<AddressRepository> repositoryProvider) {
    return new GetFavoriteAddressesUseCase_Factory(repositoryProvider);
  }

  public static GetFavoriteAddressesUseCase newInstance(AddressRepository repository) {
    return new GetFavoriteAddressesUseCase(repository);
  }
}
