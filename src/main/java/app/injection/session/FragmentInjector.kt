/*
 * Declares injection into a PickupStationFragment, returning a PickupStationFragment.
 */
package app.injection.session

import bus.pickup.PickupStationFragment
import sd.lemon.app.di.PerActivity

@PerActivity
interface FragmentInjector {
    fun inject(fragment: PickupStationFragment): PickupStationFragment
}
