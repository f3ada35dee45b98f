package sd.lemon.domain.place;

import c9.a_2;

/**
 * Builds the use case lazily; every get() yields a new instance.
 */
public final class AddPlaceToFavoriteUseCase_Factory implements a_2<AddPlaceToFavoriteUseCase> {
  private final a_2<PlaceRepository> mRepositoryProvider;

  public AddPlaceToFavoriteUseCase_Factory(a_2<PlaceRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public AddPlaceToFavoriteUseCase get() {
    // The provider is asked for the repository again on each call.
    return new AddPlaceToFavoriteUseCase(mRepositoryProvider.get());
  }

  public static AddPlaceToFavoriteUseCase_Factory create(
      a_2<PlaceRepository> mRepositoryProvider) {
    return new AddPlaceToFavoriteUseCase_Factory(mRepositoryProvider);
  }

  /**
   * Builds directly from a ready repository, with no provider involved.
   */
  public static AddPlaceToFavoriteUseCase newInstance(PlaceRepository mRepository) {
    return new AddPlaceToFavoriteUseCase(mRepository);
  }
}
