/*
 * Shows the confirmation screen for a bus trip booking. newInstance packs the trip and the two
 * chosen stations into the argument bundle. onViewCreated binds this view to the injected
 * presenter, reads the arguments back and asks the presenter to format them. The presenter then
 * calls showTripDetails, which fills the text views. Map marker clicks swap icons so that one
 * marker at a time is highlighted.
 */
package app.bus.booking

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.di.app.DaggerAppModuleComponent
import app.di.app.PresenterModule
import app.lemon.R
import sd.lemon.bus.domain.line.LineStation
import sd.lemon.bus.domain.line.Station
import sd.lemon.bus.domain.trip.Trip
import sd.lemon.commons.TimeUtil
import sd.lemon.commons.animation.MapMarkerBounce
import sd.lemon.commons.locationfragment.BaseLocationFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_confirm_bus_booking.*

class ConfirmBusBookingFragment: BaseLocationFragment<ConfirmBusBookingView, ConfirmBusBookingPresenter>(),ConfirmBusBookingView {

    companion object Factory {
        fun newInstance(trip:Trip,pickupStation:Station,dropOffStation:Station): ConfirmBusBookingFragment{
            val instance = ConfirmBusBookingFragment()
            val bundle = Bundle()
            // These keys must match the ones read in onViewCreated. The fragment has to be built
            // through this factory, because the reads there use non-null casts and throw if the
            // arguments are missing.
            bundle.putSerializable("EXTRA_TRIP",trip)
            bundle.putSerializable("EXTRA_PICKUP_STATION",pickupStation)
            bundle.putSerializable("EXTRA_DROP_OFF_STATION",dropOffStation)
            instance.arguments = bundle
            return instance
        }
    }

    @Inject
    lateinit var presenter: ConfirmBusBookingPresenter

    // Holds the marker currently shown with the bus icon, so the next click can put the stop icon
    // back on it. It stays null until the first click.
    private var selectedMarker : Marker? = null
    private var lineStations : HashMap<String,LineStation> = LinkedHashMap()
    private var markers: HashMap<String, Marker> = LinkedHashMap()

    override fun showTripDetails(
        startName: String,
        startAddress: String,
        startDate: String?,
        endName: String,
        endAddress: String,
        endDate: String?
    ) {
        // Dates arrive already picked by the presenter and may be null. Each one is split into a
        // day label and an hour label.
        startDateTextView.text = TimeUtil.getDateName(startDate)
        startTimeTextView.text = TimeUtil.getDateHour(startDate)
        endDateTextView.text = TimeUtil.getDateName(endDate)
        endTimeTextView.text = TimeUtil.getDateHour(endDate)
        startNameTextView.text = startName
        startAddressTextView.text = startAddress
        endNameTextView.text = endName
        endAddressTextView.text = endAddress
    }

    // Returns the field filled by inject in initDaggerComponent, so that injection must have run
    // before the base class asks for the presenter.
    override fun providePresenter(): ConfirmBusBookingPresenter = presenter

    override fun initDaggerComponent() {
        DaggerAppModuleComponent
            .builder()
            .appComponent(appComponent)
            .presenterModule(PresenterModule())
            .build()
            .inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_confirm_bus_booking,container,false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the bindView call in onViewCreated.
        presenter.unbindView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onGoogleMapReady() {
        mMap?.setOnMarkerClickListener(object: MapMarkerBounce() {
            override fun onMarkerClick(marker: Marker?): Boolean {
                // Clicking marker A and then marker B turns A back to the 128 stop icon and B to
                // the bus icon, then records B as selected.
                if(selectedMarker != null) selectedMarker?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bus_stop_128))
                marker?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bus_256))
                selectedMarker = marker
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
        // Binding must come before presentTripDetails. The presenter reaches the view through a
        // null-safe call, so an unbound view would show nothing.
        presenter.bindView(this)
        val trip = arguments?.getSerializable("EXTRA_TRIP") as Trip
        val pickup = arguments?.getSerializable("EXTRA_PICKUP_STATION") as Station
        val dropoff = arguments?.getSerializable("EXTRA_DROP_OFF_STATION") as Station
        presenter.presentTripDetails(trip, pickup, dropoff)
    }
}
