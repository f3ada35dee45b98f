package sd.lemon.domain.place;

import c9.a_2;

/**
 * Each get() creates a separate use case; nothing is shared between calls.
 */
public final class RemovePlaceFromFavoriteUseCase_Factory implements a_2<RemovePlaceFromFavoriteUseCase> {
  private final a_2<PlaceRepository> mRepositoryProvider;

  public RemovePlaceFromFavoriteUseCase_Factory(a_2<PlaceRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public RemovePlaceFromFavoriteUseCase get() {
    // The repository comes from the provider at call time, not at construction.
    return new RemovePlaceFromFavoriteUseCase(mRepositoryProvider.get());
  }

  public static RemovePlaceFromFavoriteUseCase_Factory create(
      a_2<PlaceRepository> mRepositoryProvider) {
    return new RemovePlaceFromFavoriteUseCase_Factory(mRepositoryProvider);
  }

  /**
   * Builds directly from an existing repository instead of a provider.
   */
  public static RemovePlaceFromFavoriteUseCase newInstance(
      PlaceRepository mRepository) {
    return new RemovePlaceFromFavoriteUseCase(mRepository);
  }
}
