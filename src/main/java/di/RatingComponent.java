/*
 * Exposes one injection call that fills a RatingFragment's dependencies and returns it.
 */
package di;

import sd.lemon.app.di.PerActivity;
import sd.lemon.taxi.rating.RatingFragment;

@PerActivity
public interface RatingComponent {

    RatingFragment inject(RatingFragment fragment);

}
