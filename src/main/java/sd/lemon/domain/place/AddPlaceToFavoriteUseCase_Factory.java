/*
 * Provider that builds a fresh AddPlaceToFavoriteUseCase on each get() call. It looks up
 * PlaceRepository through the stored provider each time rather than once at construction.
 */
package sd.lemon.domain.place;

import javax.inject.Provider;

public final class AddPlaceToFavoriteUseCase_Factory implements Provider<AddPlaceToFavoriteUseCase> {
  private final Provider<PlaceRepository> mRepositoryProvider;

  public AddPlaceToFavoriteUseCase_Factory(Provider<PlaceRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public AddPlaceToFavoriteUseCase get() {
    return new AddPlaceToFavoriteUseCase(mRepositoryProvider.get());
  }

  public static AddPlaceToFavoriteUseCase_Factory create(
      Provider<PlaceRepository> mRepositoryProvider) {
    return new AddPlaceToFavoriteUseCase_Factory(mRepositoryProvider);
  }

  /**
   * Skips the provider entirely and wraps the repository it is given.
   */
  public static AddPlaceToFavoriteUseCase newInstance(PlaceRepository mRepository) {
    return new AddPlaceToFavoriteUseCase(mRepository);
  }
}
