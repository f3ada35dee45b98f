/*
 * Holds the chosen line, pickup station, drop-off station and trip, and passes each choice on to
 * an attached BusMainView. Choices are expected in order: line, then pickup, then drop-off, then
 * trip. The last two steps dereference earlier stations with !! and throw if those stations are
 * still null.
 */
package app.bus.di

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Scheduler
import sd.lemon.bus.domain.line.Line
import sd.lemon.bus.domain.line.LineStation
import sd.lemon.bus.domain.trip.Trip
import app.config2.Session

class BusMainPresenter (private val uiThread: Scheduler,
                        private val ioThread: Scheduler,
                        private val session: Session) {

    /**
     * Null until attachView runs. Every view call uses ?., so events before that still change
     * state but show nothing.
     */
    private var view: BusMainView? = null

    private var selectedLine: Line? = null
    private var pickupStation: LineStation? = null
    private var dropOffStation: LineStation? = null
    private var trip: Trip? = null

    private val subscriptions = CompositeDisposable()
    private val tag = "BusMainPresenter"

    fun attachView(view: BusMainView) {
        this.view = view
    }

    fun start() {
        reset()
    }

    /**
     * A pickup station must already be set through selectPickupStation, or pickupStation!! throws
     * NullPointerException.
     */
    fun selectDropOffStation(line: Line, selectedLineStation: LineStation) {
        dropOffStation = selectedLineStation
        view?.showRoute(line, pickupStation!!, dropOffStation!!)
    }

    fun onLineClicked(line: Line) {
        view?.showLine(line)
    }

    fun selectLine(selectedLine: Line) {
        this.selectedLine = selectedLine
        view?.showSelectedLine(selectedLine)
    }

    fun onStationSelected(line: Line, selectedLineStation: LineStation) {
        view?.showStationSelection(line, selectedLineStation)
    }

    /**
     * Clearing the drop-off means the new pickup is never paired with an old destination.
     * selectTrip throws until selectDropOffStation runs again.
     */
    fun selectPickupStation(line: Line, selectedLineStation: LineStation) {
        this.pickupStation = selectedLineStation
        this.dropOffStation = null
        view?.showPickupStation(line, selectedLineStation)
    }

    fun reset() {
    }

    fun selectTrip(trip: Trip) {
        this.trip = trip
        view?.showTrip(trip, pickupStation!!.station, dropOffStation!!.station)
    }
}
