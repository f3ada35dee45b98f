/*
 * Callbacks the trip schedule presenter drives: the day list, progress, trips for the chosen
 * stations, the picked trip, and errors as a string resource or a message.
 */
package app.trips

import androidx.annotation.StringRes
import sd.lemon.bus.domain.line.LineStation
import sd.lemon.bus.domain.trip.Trip

interface TripScheduleView {

    fun showDays(tripDays: List<TripDay>)

    fun showProgress()

    fun showErrorResource(@StringRes resId: Int)

    fun hideProgress()

    fun showSelectedTrip(trip: Trip)

    /**
     * The message may be null when the error carried none.
     */
    fun showErrorMessage(message: String?)

    fun showTrips(
        trips: List<Trip>,
        pickupLineStation: LineStation,
        dropOffLineStation: LineStation
    )

}
