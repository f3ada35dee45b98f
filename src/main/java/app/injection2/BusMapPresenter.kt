/*
 * Tracks which bus line the map shows and a mode flag, and turns requests from the fragment into
 * drawLine and showSelectedStation calls on the bound view. Calls are skipped while no view is
 * bound.
 */
package app.injection2

import app.config2.Session
import sd.lemon.bus.domain.line.Line
import sd.lemon.bus.domain.line.LineStation
import sd.lemon.commons.locationfragment.BaseLocationPresenter
import rx.Scheduler

class BusMapPresenter constructor(private val uiThread: Scheduler,
                                  private val ioThread: Scheduler,
                                  private val session: Session) :
        BaseLocationPresenter<BusMapView>() {
    private var currentLine: Line? = null
    private var state: BusMapState = BusMapState.NO_SATE


    override fun bindView(view: BusMapView) {
        super.bindView(view)
    }


    fun loadLine(line: Line) {
        state = BusMapState.LINE_STATE
        currentLine = line
        view?.drawLine(line)
    }

    fun selectStation(line: Line, selectedLineStation: LineStation) {
        state = BusMapState.PICKUP_STATE
        // Comparing lineId avoids a redraw, which would reset the markers, when another station on
        // the same line is picked.
        if (currentLine?.lineId != line.lineId) {
            currentLine = line
            view?.drawLine(line)
        }
        // Runs after drawLine so the fragment's marker lookup already holds this line's stations.
        view?.showSelectedStation(selectedLineStation)
    }


    override fun unbindView() {
        super.unbindView()
    }

    companion object {}

    enum class BusMapState {
        NO_SATE,
        LINE_STATE,
        PICKUP_STATE,
        DROP_OFF_STATE,

    }


}
