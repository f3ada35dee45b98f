/*
 * Supplies an AddFavoriteWithCoordinatesUseCase by passing a PlaceRepository from its provider to
 * FavoriteMapModule.provideAddFavoriteWithCoordinatesUseCase. get fetches a repository and builds
 * a new use case on each call. Caching happens only when the caller wraps this provider, as the
 * favorite-map component does with DoubleCheck.
 */
package place.favoritemap.di;

import sd.lemon.domain.place.AddFavoriteWithCoordinatesUseCase;
import sd.lemon.domain.place.PlaceRepository;

public final class AddFavoriteUseCaseProvider implements javax.inject.Provider<AddFavoriteWithCoordinatesUseCase> {
  private final FavoriteMapModule module;

  private final javax.inject.Provider<PlaceRepository> placeRepositoryProvider;

  public AddFavoriteUseCaseProvider(FavoriteMapModule module,
      javax.inject.Provider<PlaceRepository> placeRepositoryProvider) {
    this.module = module;
    this.placeRepositoryProvider = placeRepositoryProvider;
  }


  /**
   * A null from the module becomes a NullPointerException with the given message.
   */
  public static AddFavoriteWithCoordinatesUseCase provideAddFavoriteUseCase(FavoriteMapModule instance,
      PlaceRepository placeRepository) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideAddFavoriteWithCoordinatesUseCase(placeRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AddFavoriteUseCaseProvider create(FavoriteMapModule module,
      javax.inject.Provider<PlaceRepository> placeRepositoryProvider) {
    return new AddFavoriteUseCaseProvider(module, placeRepositoryProvider);
  }

  @Override
  public AddFavoriteWithCoordinatesUseCase get() {
    return provideAddFavoriteUseCase(module, placeRepositoryProvider.get());
  }

}
