/*
 * Callbacks BusMapPresenter uses to make the map fragment draw a line and highlight one station.
 */
package app.injection2

import sd.lemon.bus.domain.line.Line
import sd.lemon.bus.domain.line.LineStation
import sd.lemon.commons.locationfragment.BaseLocationView

interface BusMapView : BaseLocationView {
    fun showSelectedStation(selectedLineStation: LineStation)
    fun drawLine(line: Line)
}
