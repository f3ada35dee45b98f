package place.favoritemap.di;

import sd.lemon.domain.place.AddFavoriteWithCoordinatesUseCase;
import sd.lemon.domain.place.PlaceRepository;

/**
 * get() fetches a PlaceRepository and asks the module for a use case on every call; nothing is
 * stored here.
 */
public final class AddFavoriteUseCaseProvider implements c9.a_2<AddFavoriteWithCoordinatesUseCase> {
  private final FavoriteMapModule module;

  private final c9.a_2<PlaceRepository> placeRepositoryProvider;

  public AddFavoriteUseCaseProvider(FavoriteMapModule module,
      c9.a_2<PlaceRepository> placeRepositoryProvider) {
    this.module = module;
    this.placeRepositoryProvider = placeRepositoryProvider;
  }


  /**
   * Static, so a caller that already holds a repository can reach the module without building a
   * provider.
   */
  public static AddFavoriteWithCoordinatesUseCase provideAddFavoriteUseCase(FavoriteMapModule instance,
      PlaceRepository placeRepository) {
    return u7.b_2.c(instance.provideAddFavoriteWithCoordinatesUseCase(placeRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AddFavoriteUseCaseProvider create(FavoriteMapModule module,
      c9.a_2<PlaceRepository> placeRepositoryProvider) {
    return new AddFavoriteUseCaseProvider(module, placeRepositoryProvider);
  }

  @Override
  public AddFavoriteWithCoordinatesUseCase get() {
    return provideAddFavoriteUseCase(module, placeRepositoryProvider.get());
  }

}
