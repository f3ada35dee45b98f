/*
 * Shows a bus line on a Google map as station markers with an animated route, and highlights one
 * station by swapping its icon and bouncing it. BusMapPresenter decides what to show and calls
 * back drawLine or showSelectedStation through BusMapView. The fragment binds itself to the
 * presenter once its view exists and unbinds in onDestroy. drawLine rebuilds the two maps and
 * currentMarker, and they are read when a station is selected, either from code or by a tap on a
 * marker.
 */
package app.injection2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.di.session.DaggerSessionComponent
import app.di.session.TicketsModule2
import app.lemon.R
import sd.lemon.bus.domain.line.Line
import sd.lemon.bus.domain.line.LineStation
import sd.lemon.commons.animation.MapAnimator
import sd.lemon.commons.animation.MapMarkerBounce
import sd.lemon.commons.locationfragment.BaseLocationFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import javax.inject.Inject

class BusMapFragment : BaseLocationFragment<BusMapView, BusMapPresenter>(), BusMapView {
    @Inject
    lateinit var presenter: BusMapPresenter


    /**
     * Keyed by the Google marker id rather than the station id, and filled alongside
     * markersByStationId in drawLine.
     */
    private val lineStationsById: HashMap<String, LineStation> = LinkedHashMap()
    /**
     * Lets showSelectedStation find the marker drawn for a LineStation id; it stays empty until
     * drawLine has run.
     */
    private val markersByStationId: HashMap<String, Marker> = LinkedHashMap()
    /**
     * The one marker currently shown with the large bus icon; the other markers keep the stop
     * icon.
     */
    private var currentMarker: Marker? = null

    override fun showSelectedStation(selectedLineStation: LineStation) {
        // Null when the station was not in the last drawn line; the old highlight is still cleared
        // and currentMarker becomes null.
        val marker = markersByStationId.get(selectedLineStation.id)
        super.zoomTo(selectedLineStation.station.latitude, selectedLineStation.station.longitude, true)
        currentMarker?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bus_stop_128))
        marker?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bus_256))
        currentMarker = marker
        MapMarkerBounce().onMarkerClick(marker)
    }


    override fun drawLine(line: Line) {
        // Everything from the previous line is dropped first, so stale markers and ids never mix
        // with the new line.
        lineStationsById.clear()
        markersByStationId.clear()
        mMap?.clear()
        currentMarker = null
        val builder = LatLngBounds.Builder()
        var marker: Marker?
        for (lineStation in line.lineStations) {
            val station = lineStation.station
            marker = mMap?.addMarker(
                    MarkerOptions().position(LatLng(station.latitude, station.longitude))
                            .title(lineStation.station.name)
                            .snippet(lineStation.station.name)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bus_stop_128))
            )
            // The !! throws if mMap is null, so drawLine must run after the map is ready.
            lineStationsById.put(marker!!.id, lineStation)
            markersByStationId.put(lineStation.id, marker)
            builder.include(marker.position)
        }
        // Route points follow the order of line.lineStations, so the animated path joins stations
        // in the order the line lists them.
        val points = line.lineStations.map { LatLng(it.station.latitude, it.station.longitude) }
        MapAnimator.getInstance().animateRoute(mMap!!, points)
        // Needs at least one station: with no points included, LatLngBounds.Builder.build throws
        // IllegalStateException.
        val bounds = builder.build()
        zoomTo(bounds, true)
    }


    override fun providePresenter(): BusMapPresenter {
        return presenter
    }

    fun showLine(line: Line) {
        presenter.loadLine(line)
    }

    /**
     * The presenter redraws only when the line differs from the current one, then highlights the
     * station.
     */
    fun showLineWithPickup(line: Line, selectedLineStation: LineStation) {
        presenter.selectStation(line, selectedLineStation)
    }

    /**
     * Fills the lateinit presenter; this must run before providePresenter or onViewCreated reads
     * it, or they throw UninitializedPropertyAccessException.
     */
    override fun initDaggerComponent() {
        DaggerSessionComponent.builder()
                .appComponent(appComponent)
                .ticketsModule2(TicketsModule2())
                .build()
                .inject(this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bus_map, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unbindView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onGoogleMapReady() {
        // Restore the previously highlighted marker and highlight the tapped one
        mMap?.setOnMarkerClickListener(object : MapMarkerBounce() {
            override fun onMarkerClick(marker: Marker?): Boolean {
                if (currentMarker != null) {
                    currentMarker?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bus_stop_128))

                }
                marker?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bus_256))
                currentMarker = marker
                // The returned value tells Google Maps whether the tap was consumed; true
                // suppresses the default info window and camera move.
                return super.onMarkerClick(marker)
            }
        })
    }


    override fun onMapCameraStarted() {

    }

    override fun onMapCameraStopped() {
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with presenter.unbindView in onDestroy.
        presenter.bindView(this)
    }

    companion object {
        /**
         * Starts with an empty arguments Bundle; the line to show arrives later through showLine
         * or showLineWithPickup.
         */
        fun createInstance(): BusMapFragment {
            val fragment = BusMapFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }


}
