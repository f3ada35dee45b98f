/*
 * Builds a seven-day picker starting today, shows it on the attached view, and fetches the trips
 * on one line between two stations for the chosen date. Results or errors go back to the view.
 * attachView must come before start for the days to appear, and start must run before
 * onDaySelected because loadTrips reads the lateinit line and station fields that start sets. Each
 * load clears the previous subscription so only the latest date's response reaches the view, and
 * detachView drops both the view and any request still in flight.
 */
package app.trips

import app.config2.Session
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Scheduler
import app.lemon.R
import sd.lemon.bus.domain.line.Line
import sd.lemon.bus.domain.line.LineStation
import sd.lemon.bus.domain.trip.GetTripsUseCase
import sd.lemon.bus.domain.trip.Trip
import sd.lemon.domain.exceptions.ClientConnectionException
import sd.lemon.domain.exceptions.TimeoutConnectionException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TripSchedulePresenter(
    private val getTripsUseCase: GetTripsUseCase,
    private val uiThread: Scheduler,
    private val ioThread: Scheduler,
    private val session: Session
) {

    private var selectedTrip: Trip? = null
    private val subscriptions = CompositeDisposable()
    private var view: TripScheduleView? = null
    private val trips = mutableListOf<Trip>()

    private lateinit var line: Line
    private lateinit var pickupLineStation: LineStation
    private lateinit var dropOffLineStation: LineStation

    fun attachView(view: TripScheduleView) {
        this.view = view

    }

    /**
     * Sets the lateinit fields that loadTrips needs; calling onDaySelected first would throw
     * UninitializedPropertyAccessException.
     */
    fun start(line: Line, pickupLineStation: LineStation, dropOffLineStation: LineStation) {
        this.line = line
        this.pickupLineStation = pickupLineStation
        this.dropOffLineStation = dropOffLineStation
        val days = mutableListOf<TripDay>()
        // Starts from the current time in the default zone, so the loop yields today followed by
        // the six following days.
        val calendar = Calendar.getInstance()
        for (i in 1..7) {

            val date = calendar.time

            // Always formatted in Locale.US so the request date keeps ASCII digits even when the
            // day names are shown in Arabic.
            val dateStr = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)

            // The day-name locale depends on session.isArabic(): Arabic (SA) when true,
            // otherwise US English.
            val dayName = SimpleDateFormat("EEEE", if (session.isArabic()) Locale("ar", "SA") else Locale.US).format(date)

            days.add(TripDay(date, dayName, dateStr))

            // Calendar.add rolls over month and year ends, so the seven days stay consecutive.
            calendar.add(Calendar.DATE, 1)
        }

        view?.showDays(days)
        // The first entry is today, so the screen opens on today's trips.
        loadTrips(days.first().dateStr)
    }

    fun onDaySelected(day: TripDay) {
        loadTrips(day.dateStr)
    }

    fun onTripSelected(trip: Trip) {

        this.selectedTrip = trip

        view?.showSelectedTrip(trip)

    }

    fun detachView() {
        this.view = null
        this.subscriptions.clear()
    }

    private fun loadTrips(dateStr: String) {

        // Stations are identified to the use case by their order on the line, not by object.
        val request = GetTripsUseCase.Request(
            line.lineId,
            dateStr,
            pickupLineStation.order,
            dropOffLineStation.order
        )

        // Drop any earlier request before starting a new one
        this.subscriptions.clear()

        // Both result callbacks call hideProgress, so every showProgress here is matched.
        this.view?.showProgress()

        // The use case runs on ioThread and its callbacks are delivered on uiThread, where the
        // view may be touched.
        val disposable = getTripsUseCase.execute(request)
            .observeOn(uiThread)
            .subscribeOn(ioThread)
            .subscribe(
                this@TripSchedulePresenter::onTripsLoaded,
                this@TripSchedulePresenter::onTripsError
            )

        // Registering the request lets loadTrips and detachView cancel it with clear().
        this.subscriptions.add(disposable)

    }

    private fun onTripsLoaded(trips: List<Trip>) {

        this.view?.hideProgress()

        this.view?.showTrips(trips.toMutableList(), pickupLineStation, dropOffLineStation)

    }

    private fun onTripsError(ex: Throwable) {
        this.view?.hideProgress()
        // Connection and timeout failures map to string resources; any other error shows its raw
        // message, which may be null.
        when (ex) {
            is ClientConnectionException -> {
                this.view?.showErrorResource(R.string.error_no_internet)
            }
            is TimeoutConnectionException -> {
                this.view?.showErrorResource(R.string.error_timeout)
            }
            else -> {
                this.view?.showErrorMessage(ex.message)
            }
        }

    }

    companion object

}
