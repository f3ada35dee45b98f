/*
 * Declares a per-activity-scoped injector that populates a ConfirmBusBookingFragment and returns
 * it.
 */
package app.di.app

import app.bus.booking.ConfirmBusBookingFragment
import sd.lemon.app.di.PerActivity

@PerActivity
interface FragmentComponent {

    fun inject(fragment: ConfirmBusBookingFragment): ConfirmBusBookingFragment
}
