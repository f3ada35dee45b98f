/*
 * Turns a trip and its pickup and drop-off stations into display strings and pushes them to the
 * bound view. Names come from the stations, and addresses are shortened display names. Dates come
 * from the trip's first and last trip stations, not from the chosen stations.
 */
package app.bus.booking

import app.config2.Session
import sd.lemon.bus.domain.line.Station
import sd.lemon.bus.domain.trip.Trip
import sd.lemon.commons.locationfragment.BaseLocationPresenter
import io.reactivex.Scheduler

class ConfirmBusBookingPresenter(private val uiThread: Scheduler,
                                 private val ioThread: Scheduler,
                                 private val session: Session): BaseLocationPresenter<ConfirmBusBookingView>() {

    companion object Presenter{}

    override fun bindView(view: ConfirmBusBookingView) {
        super.bindView(view)
    }

    fun presentTripDetails(trip: Trip, pickupStation: Station, dropOffStation: Station){
        val startName = pickupStation.name
        // Keeps only the first three comma-separated parts, for example "A,B,C,D" becomes "A, B,
        // C".
        val startAddress = pickupStation.displayName.split(",").take(3).joinToString()
        // With an empty tripStations list, both dates are null.
        val startDate = trip.tripStations.firstOrNull()?.updatedStartDate

        val endName = dropOffStation.name
        val endAddress = dropOffStation.displayName.split(",").take(3).joinToString()
        val endDate = trip.tripStations.lastOrNull()?.updatedStartDate
        view?.showTripDetails(startName,startAddress,startDate, endName, endAddress, endDate)
    }

    override fun unbindView() {
        super.unbindView()
    }
}
