/*
 * Declares the per-activity injection entry point for BusMapFragment.
 */
package app.di.session

import app.injection2.BusMapFragment
import sd.lemon.app.di.PerActivity

@PerActivity
interface TicketsComponent {
    fun inject(fragment: BusMapFragment): BusMapFragment
}
