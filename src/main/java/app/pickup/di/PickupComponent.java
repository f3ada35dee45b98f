/*
 * Declares the single injection entry point, for PickupFragment, under the PerActivity scope.
 */
package app.pickup.di;

import sd.lemon.app.di.PerActivity;
import sd.lemon.taxi.pickup.PickupFragment;

@PerActivity
public interface PickupComponent {

    PickupFragment inject(PickupFragment fragment);

}
