/*
 * Declares injection into a TripsFragment, returning that same fragment.
 */
package app.di.trip

import sd.lemon.app.di.PerActivity
import app.trips.TripsFragment

@PerActivity
interface TripFragmentComponent {
    fun inject(tripsFragment: TripsFragment): TripsFragment
}
