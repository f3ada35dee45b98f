/*
 * Callbacks through which BusMainPresenter pushes line, station, route and trip choices to the
 * screen.
 */
package app.bus.di

import sd.lemon.bus.domain.line.Line
import sd.lemon.bus.domain.line.LineStation
import sd.lemon.bus.domain.line.Station
import sd.lemon.bus.domain.trip.Trip

interface BusMainView {

    fun showPickupStation(selectedLine: Line, selectedLineStation: LineStation)

    fun showStationSelection(line: Line, selectedLineStation: LineStation)

    fun showSelectedLine(selectedLine: Line)

    fun showLine(line: Line)

    fun showTrip(trip: Trip, pickupStation: Station, dropOffStation: Station)

    fun showRoute(line: Line, pickupLineStation: LineStation, dropOffLineStation: LineStation)
}
