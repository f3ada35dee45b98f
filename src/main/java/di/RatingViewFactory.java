/*
 * Supplies the rating view by asking RatingModule for it, which returns the fragment the module
 * was built with.
 */
package di;

import contract.RatingView;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class RatingViewFactory implements Provider<RatingView> {
  private final RatingModule module;

  public RatingViewFactory(RatingModule module) {
    this.module = module;
  }

  public static RatingViewFactory create(RatingModule module) {
    return new RatingViewFactory(module);
  }

  /**
   * A module constructed with a null fragment fails here with a NullPointerException.
   */
  public static RatingView provideRatingView(RatingModule module) {
    return Preconditions.checkNotNull(
        module.provideRatingView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RatingView get() {
    return provideRatingView(module);
  }
}
