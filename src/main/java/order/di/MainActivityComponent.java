/*
 * Declares the one method that injects a MainActivity, under the per-activity scope.
 */
package order.di;

import sd.lemon.app.di.PerActivity;
import sd.lemon.taxi.main.MainActivity;

@PerActivity
public interface MainActivityComponent {
  MainActivity inject(MainActivity mainActivity);
}
