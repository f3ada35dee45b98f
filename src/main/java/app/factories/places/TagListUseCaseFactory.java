/*
 * Supplies a TagListUseCase built by the ServicesModule from a PlaceRepository2 that is resolved
 * only at get(). BannersPlacesComponent wraps this factory in DoubleCheck, so the module is called
 * at most once there. A null result from the module throws a NullPointerException.
 */
package app.factories.places;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.place.remote.PlaceRepository2;
import app.place.remote.TagListUseCase;

public final class TagListUseCaseFactory implements Provider<TagListUseCase> {
    private final ServicesModule module;

  private final Provider<PlaceRepository2> placeRepositoryProvider;

  public TagListUseCaseFactory(ServicesModule module,
      Provider<PlaceRepository2> placeRepositoryProvider) {
    this.module = module;
    this.placeRepositoryProvider = placeRepositoryProvider;
  }

  /**
   * Resolves the repository and asks the module again on every call.
   */
  @Override
  public TagListUseCase get() {
    return provideTagListUseCase(module, placeRepositoryProvider.get());
  }

  public static TagListUseCaseFactory create(ServicesModule module,
      Provider<PlaceRepository2> placeRepositoryProvider) {
    return new TagListUseCaseFactory(module, placeRepositoryProvider);
  }

  public static TagListUseCase provideTagListUseCase(ServicesModule module,
      PlaceRepository2 placeRepository) {
    // Throws a NullPointerException with the quoted message if the module returns null.
    return Preconditions.checkNotNull(module.provideTagListUseCase(placeRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
