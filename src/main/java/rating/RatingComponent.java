/*
 * Declares the rating screen's injection entry point, scoped @PerActivity.
 */
package rating;

import sd.lemon.app.di.PerActivity;
import sd.lemon.food.rating.RatingFragment;

@PerActivity
public interface RatingComponent {
  RatingFragment inject(RatingFragment ratingFragment);
}
