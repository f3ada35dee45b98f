/*
 * Declares the per-activity injector that fills a FindDriverFragment's fields and returns that
 * same fragment.
 */
package finddriver.di;

import sd.lemon.app.di.PerActivity;
import sd.lemon.taxi.finddriver.FindDriverFragment;

@PerActivity
public interface FindDriverComponent {
  FindDriverFragment inject(FindDriverFragment findDriverFragment);
}
