/*
 * Holds the chosen line and pickup station for the station selector and turns the fragment's
 * selections into pickup or dropoff reports. loadLine must run before selectPickup or
 * selectDropoff, because both force-unwrap the stored line. Results reach only an attached view;
 * detach drops the view and clears the disposables.
 */
package bus.pickup

import app.config2.Session
import sd.lemon.bus.domain.line.Line
import sd.lemon.bus.domain.line.LineStation
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Scheduler

class PickupStationPresenter(private val uiThread: Scheduler, private val ioThread: Scheduler,
                             private val session: Session) {

    companion object

    private var view: PickupStationView? = null

    private var selectedLine: Line? = null
    private var pickupStation: LineStation? = null
    private var dropoffStation: LineStation? = null

    private val disposables = CompositeDisposable()

    fun attach(view: PickupStationView) {

        this.view = view
    }

    fun loadLine(selectedLine: Line, pickupStation: LineStation?) {

        this.selectedLine = selectedLine
        this.pickupStation = pickupStation

        var pos = selectedLine.lineStations.size - 1

        // if there is a value for pickup station, mark stations that the user cannot select

        if (pickupStation != null) {

            this.selectedLine?.lineStations?.forEach {
                // In dropoff mode, every station whose order is at or before the pickup's order is
                // disabled. This is set on the station objects themselves, which the adapter reads
                // to disable their buttons.
                station -> station.disabled = station.order <= pickupStation.order
            }

            // pos counts back from the last index. With 5 stations and the first station after the
            // pickup at index 2, pos = 4 - 2 = 2. With no later station, pos stays 4.
            val index = selectedLine.lineStations.indexOfFirst { station -> station.order > pickupStation.order }
            if (index >= 0) {
                pos -= index
            }
        }
        else {

            this.selectedLine?.lineStations?.forEach {
                station -> station.disabled = false
            }
        }

        view?.showStations(selectedLine.lineStations.toMutableList(), pos)
    }

    fun selectDropoff(lineStation: LineStation) {

        dropoffStation = lineStation
        view?.onDropoffSelected(selectedLine!!, dropoffStation!!)
    }

    fun selectPickup(lineStation: LineStation) {

        view?.onPickupSelected(selectedLine!!, lineStation)
    }

    fun detach() {

        view = null
        disposables.clear()
    }
}
