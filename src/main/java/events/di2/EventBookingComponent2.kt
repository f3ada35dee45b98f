/*
 * Declares an activity-scoped injection entry point that takes an EventBookingActivity and returns
 * one.
 */
package events.di2

import sd.lemon.app.di.PerActivity
import sd.lemon.places.eventsbooking.EventBookingActivity

@PerActivity
interface EventBookingComponent2 {

    fun inject(activity: EventBookingActivity): EventBookingActivity

}
