/*
 * Exposes the fragment stored in RatingModule as a RatingView provider.
 */
package rating;

import sd.lemon.food.rating.RatingView;

import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class RatingViewFactory implements Provider<RatingView> {
  private final RatingModule module;

  public RatingViewFactory(RatingModule module) {
    this.module = module;
  }

  public static RatingViewFactory create(RatingModule module) {
    return new RatingViewFactory(module);
  }

  public static RatingView provideRatingView(RatingModule instance) {
    // Throws NullPointerException with this message if the module was constructed with a null
    // fragment.
    return checkNotNull(instance.provideRatingView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RatingView get() {
    return provideRatingView(module);
  }
}
