/*
 * Supplies a ReviewListUseCase built from a PlaceRepository2 through
 * PlacesModule.provideGetFavoritePlacesUseCase. It resolves the repository on each get() and
 * stores no result; DaggerPlacesComponent memoizes both.
 */
package app.places.di;

import app.place.remote.PlaceRepository2;
import app.place.remote.ReviewListUseCase;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class UseCaseFactory implements Provider<ReviewListUseCase> {
  private final PlacesModule module;

  private final Provider<PlaceRepository2> repositoryProvider;

  public UseCaseFactory(PlacesModule module, Provider<PlaceRepository2> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static UseCaseFactory create(PlacesModule module,
      Provider<PlaceRepository2> repositoryProvider) {
    return new UseCaseFactory(module, repositoryProvider);
  }

  /**
   * Static form of get(); the module's result must be non-null, or a NullPointerException with the
   * message below is thrown.
   */
  public static ReviewListUseCase provideUseCase(PlacesModule module,
      PlaceRepository2 repository) {
    return Preconditions.checkNotNull(module.provideGetFavoritePlacesUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ReviewListUseCase get() {
    return provideUseCase(module, repositoryProvider.get());
  }
}
