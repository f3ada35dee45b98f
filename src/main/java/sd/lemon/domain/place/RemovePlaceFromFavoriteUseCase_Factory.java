/*
 * Hands out RemovePlaceFromFavoriteUseCase instances. Each get() call resolves a PlaceRepository
 * from the stored provider and passes it to a newly built use case.
 */
package sd.lemon.domain.place;

import javax.inject.Provider;

public final class RemovePlaceFromFavoriteUseCase_Factory implements Provider<RemovePlaceFromFavoriteUseCase> {
  /**
   * Held as a provider rather than a repository, so the lookup waits until get() runs.
   */
  private final Provider<PlaceRepository> mRepositoryProvider;

  public RemovePlaceFromFavoriteUseCase_Factory(Provider<PlaceRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public RemovePlaceFromFavoriteUseCase get() {
    return new RemovePlaceFromFavoriteUseCase(mRepositoryProvider.get());
  }

  public static RemovePlaceFromFavoriteUseCase_Factory create(
      Provider<PlaceRepository> mRepositoryProvider) {
    return new RemovePlaceFromFavoriteUseCase_Factory(mRepositoryProvider);
  }

  public static RemovePlaceFromFavoriteUseCase newInstance(
      PlaceRepository mRepository) {
    return new RemovePlaceFromFavoriteUseCase(mRepository);
  }
}
