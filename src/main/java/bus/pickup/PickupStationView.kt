/*
 * Calls the presenter makes to show a line's stations with a starting scroll position, and to
 * report pickup or dropoff choices.
 */
package bus.pickup

import sd.lemon.bus.domain.line.Line
import sd.lemon.bus.domain.line.LineStation

interface PickupStationView {

    fun showStations(lineStations: List<LineStation>, scrollPos: Int)
    fun onPickupSelected(selectedLine: Line, lineStation: LineStation)
    fun onDropoffSelected(selectedLine: Line, selectedLineStation: LineStation)
}
