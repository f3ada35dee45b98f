/*
 * Shows a bus line's stations in a horizontal scroll selector and reports the rider's pickup or
 * dropoff choice through callbacks that callers set. The presenter is injected and attached in
 * onViewCreated, then given the line and the optional pickup station from the arguments, and it
 * answers through showStations and the two on...Selected methods. When the selector settles on an
 * item after a scroll has started, the fragment asks the presenter for a pickup. Tapping a
 * station's button asks it for a dropoff. The programmaticScroll flag gates the pickup path: item
 * changes are forwarded only while it is false.
 */
package bus.pickup

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.injection.session.DaggerPickupStationComponent
import app.injection.session.SessionModule
import app.lemon.R
import sd.lemon.bus.domain.line.Line
import sd.lemon.bus.domain.line.LineStation
import sd.lemon.commons.BaseFragment
import com.facebook.shimmer.ShimmerFrameLayout
import com.yarolegovich.discretescrollview.DiscreteScrollView
import javax.inject.Inject

class PickupStationFragment: BaseFragment(), PickupStationView {

    companion object {

        /**
         * A non-null pickup station makes onViewCreated switch the instruction text to the dropoff
         * prompt.
         */
        fun newInstance(selectedLine: Line, pickupLineStation: LineStation?) = PickupStationFragment().apply {

            arguments =
                Bundle().apply {
                    putSerializable(EXTRA_LINE, selectedLine)
                    putSerializable(EXTRA_PICKUP_LINE_STATION, pickupLineStation)
                }
        }

        private const val EXTRA_LINE = "EXTRA_LINE"
        private const val EXTRA_PICKUP_LINE_STATION = "EXTRA_PICKUP_LINE_STATION"
    }

    @Inject
    lateinit var presenter: PickupStationPresenter
    
    private lateinit var pickupLineStationsAdapter: PickupStationsAdapter
    
    /**
     * Both callbacks start as no-ops, so selections reported before a setter is called are
     * dropped.
     */
    private var dropoffCallback: (Line, LineStation) -> Unit = { _, _ -> }
    private var pickupCallback: (Line, LineStation) -> Unit = { _, _ -> }

    /**
     * Starts true, so item changes fired while the first stations are placed do not call
     * selectPickup; the first onScrollStart sets it false.
     */
    private var programmaticScroll: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        
        super.onCreate(savedInstanceState)
        // Keeps this instance, with its injected presenter and callbacks, across configuration
        // changes while the view is rebuilt.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bus_pickup_station, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Injection must come before attach because presenter is lateinit. The adapter must exist
        // before loadLine, because loadLine calls showStations directly.
        initDaggerComponent()
        presenter.attach(this)

        initRecyclerView()
        
        // The cast throws if EXTRA_LINE is absent, so the fragment must be built through
        // newInstance.
        val line = arguments?.getSerializable(EXTRA_LINE) as Line
        val pickupLineStation = arguments?.getSerializable(EXTRA_PICKUP_LINE_STATION) as LineStation?

        if (pickupLineStation != null) {
            requireView().findViewById<TextView>(R.id.instructionsTextView).text = getString(R.string.select_bus_dropoff_station)
        }

        presenter.loadLine(line, pickupLineStation)
    }

    override fun onDestroy() {

        super.onDestroy()
        // Detaches the view from the presenter again when the fragment itself is destroyed.
        presenter.detach()
    }

    override fun onDestroyView() {
        
        super.onDestroyView()
        presenter.detach()
    }

    fun initDaggerComponent() {

        DaggerPickupStationComponent.builder()
                .appComponent(appComponent)
                .sessionModule(SessionModule())
                .build()
                .inject(this)
    }

    private fun initRecyclerView() {

        // activity!! requires the fragment to be attached. The station button's click leads to
        // selectDropoff.
        pickupLineStationsAdapter = PickupStationsAdapter(activity!!, arrayListOf(),
            object : PickupStationsAdapter.StationClickListener {

                override fun onStationClick(lineStation: LineStation) {

                    presenter.selectDropoff(lineStation)
                }
            })

        requireView().findViewById<DiscreteScrollView>(R.id.station_selector)!!.apply {

            adapter = pickupLineStationsAdapter
        }

        requireView().findViewById<DiscreteScrollView>(R.id.station_selector).apply {

            addScrollStateChangeListener(object: DiscreteScrollView.ScrollStateChangeListener<PickupStationsAdapter.StationViewHolder> {

                override fun onScroll(scrollPosition: Float, currentPosition: Int, newPosition: Int, currentHolder: PickupStationsAdapter.StationViewHolder?, newCurrent: PickupStationsAdapter.StationViewHolder?) {
                }

                // The first scroll that starts unlocks pickup reporting, and the listener removes
                // itself so this happens only once.
                override fun onScrollStart(currentItemHolder: PickupStationsAdapter.StationViewHolder, adapterPosition: Int) {

                    programmaticScroll = false
                    requireView().findViewById<DiscreteScrollView>(R.id.station_selector).removeScrollStateChangeListener(this)
                }

                override fun onScrollEnd(currentItemHolder: PickupStationsAdapter.StationViewHolder, adapterPosition: Int) {
                }
            })

            addOnItemChangedListener { viewHolder, adapterPosition ->

                if (viewHolder != null) {

                    val station = pickupLineStationsAdapter.getStationAt(adapterPosition)
                    // getStationAt returns null for a negative position, and that case is skipped
                    // here.
                    if (station != null && !programmaticScroll) {

                        presenter.selectPickup(station)
                    }
                }
            }
        }
    }

    // interface implementation

    override fun showStations(lineStations: List<LineStation>, scrollPos: Int) {

        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view).apply {
            stopShimmer()
            visibility = View.GONE
        }

        pickupLineStationsAdapter.update(lineStations)

        // The flag is raised before the delayed scroll, so the item change that scroll causes is
        // not taken as a pickup.
        programmaticScroll = true

        // Runs 200 ms later on the calling thread's looper. view?. skips the scroll if the view
        // was destroyed in the meantime.
        Handler().postDelayed({

            view?.findViewById<DiscreteScrollView>(R.id.station_selector)?.scrollToPosition(scrollPos)

        }, 200)
    }

    fun setPickupCallback(lambda: (line: Line, lineStation: LineStation) -> Unit) {

        pickupCallback = lambda
    }

    fun setDropoffCallback(lambda: (line: Line, lineStation: LineStation) -> Unit) {

        dropoffCallback = lambda
    }

    override fun onPickupSelected(selectedLine: Line, lineStation: LineStation) {

        pickupCallback.invoke(selectedLine, lineStation)
    }

    override fun onDropoffSelected(selectedLine: Line, selectedLineStation: LineStation) {

        dropoffCallback.invoke(selectedLine, selectedLineStation)
    }
}
