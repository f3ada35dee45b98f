/*
 * Supplies a ReviewSource that the ServicesModule builds from a PlaceRepository2. In
 * BannersPlacesComponent it shares the same repository instance as the amenity, tag-list and
 * group-members providers. A null result from the module throws a NullPointerException.
 */
package app.factories.places;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.place.remote.PlaceRepository2;
import app.place.remote.ReviewSource;

public final class ReviewSourceFactory implements Provider<ReviewSource> {
    private final ServicesModule module;

  private final Provider<PlaceRepository2> placeRepositoryProvider;

  public ReviewSourceFactory(ServicesModule module,
      Provider<PlaceRepository2> placeRepositoryProvider) {
    this.module = module;
    this.placeRepositoryProvider = placeRepositoryProvider;
  }

  /**
   * Resolves the repository and calls the module on each call; any reuse depends on a wrapper.
   */
  @Override
  public ReviewSource get() {
    return provideReviewSource(module, placeRepositoryProvider.get());
  }

  public static ReviewSourceFactory create(ServicesModule module,
      Provider<PlaceRepository2> placeRepositoryProvider) {
    return new ReviewSourceFactory(module, placeRepositoryProvider);
  }

  public static ReviewSource provideReviewSource(ServicesModule module,
      PlaceRepository2 placeRepository) {
    // Throws a NullPointerException with the quoted message if the module returns null.
    return Preconditions.checkNotNull(module.provideReviewSource(placeRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
