/*
 * Shows the trips of a line between a pickup and a drop-off station, with a scrollable row of day
 * chips above the list. newInstance packs the line and both stations into the arguments.
 * onViewCreated injects dependencies, attaches itself to the presenter, builds the list, then
 * reads the arguments and starts the presenter. The presenter drives the screen back through the
 * TripScheduleView methods, while chip changes go to onDaySelected and row taps go to
 * onTripSelected. A trip that the presenter reports as selected is handed to the lambda set with
 * setTripClickHandler.
 */
package app.trips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import java.util.Date

import javax.inject.Inject

import app.config2.Session
import app.di.trip.TripComponentImpl
import app.di.trip.TripModule
import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.bus.domain.line.Line
import sd.lemon.bus.domain.line.LineStation
import sd.lemon.bus.domain.trip.Trip
import sd.lemon.commons.BaseFragment

class TripsFragment : BaseFragment(), TripScheduleView {
    @Inject
    lateinit var presenter: TripSchedulePresenter

    @Inject
    lateinit var session: Session

    private lateinit var tripAdapter: TripsAdapter

    //region fragment lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_trips, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onViewCreated attaches a new view and starts again.
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come first, since presenter is lateinit and is used on the next line; the
        // list is built before start so that tripAdapter exists by the time trips are shown.
        initDaggerComponent()
        presenter.attachView(this)
        BottomSheetBehavior.from<LinearLayout>(view.findViewById(ResourceIds.tripsViewGroup))
        initRecyclerView()
        // The arguments come from newInstance; a missing or null entry makes the cast throw.
        val line = getArguments()?.getSerializable("EXTRA_LINE") as Line
        val pickupLineStation =
            getArguments()?.getSerializable("EXTRA_PICKUP_LINE_STATION") as LineStation
        val dropOffLineStation =
            getArguments()?.getSerializable("EXTRA_DROP_OFF_LINE_STATION") as LineStation
        presenter.start(line, pickupLineStation, dropOffLineStation)
    }

    //endregion fragment lifecycle
    //region recycler view
    private fun initRecyclerView() {
        val context = activity!!
        // From here on the adapter holds this list, and updateTrips replaces its contents in
        // place.
        val trips = ArrayList<Trip>()
        val clickListener: TripsAdapter.TripClickListener = object : TripsAdapter.TripClickListener {
            override fun onTripClick(trip: Trip) {
                presenter.onTripSelected(trip)
            }
        }
        tripAdapter = TripsAdapter(context, trips, clickListener)
        val mLayoutManager = LinearLayoutManager(context)
        // Needs the fragment's view, so this can run only from onViewCreated or later.
        getView()!!
            .findViewById<RecyclerView>(ResourceIds.tripsRecyclerView).also {
                it.layoutManager = mLayoutManager
                it.adapter = tripAdapter
                it.addItemDecoration(
                    DividerItemDecoration(
                        context,
                        DividerItemDecoration.VERTICAL
                    )
                )
            }
    }

    //endregion
    //region days
    override fun showDays(tripDays: List<TripDay>) {
        // Builds one checkable chip per day, in list order; on an empty list no chip is added and
        // none gets checked.
        var selectedId: Int? = null
        val dateChipGroup = requireView().findViewById<ChipGroup>(ResourceIds.dateChipGroup)
        for ((i, tripDay) in tripDays.withIndex()) {
            val item = LayoutInflater.from(activity!!)
                .inflate(R.layout.item_trip_day_chip, dateChipGroup, false) as Chip
            item.id = ViewCompat.generateViewId()
            // The first chip is the initial selection, and the first two chips are labelled today
            // and tomorrow by position alone, whatever dates they carry.
            if (i == 0) selectedId = item.id
            item.tag = tripDay.date
            item.text = if (i == 0) {
                getString(R.string.today)
            } else if (i == 1) {
                getString(R.string.tomorrow)
            } else tripDay.displayName
            item.isCheckable = true
            dateChipGroup.addView(item)
        }
        // Checking happens before the change listener is set, so this initial selection does not
        // reach the presenter.
        if (selectedId is Int) requireView().findViewById<ChipGroup>(ResourceIds.dateChipGroup)
            .check(selectedId)
        // Runs 300 ms later on the scroll view's queue; scrollTripDaysBar returns quietly if the
        // fragment has lost its view by then.
        requireView().findViewById<HorizontalScrollView>(ResourceIds.tripDaysScrollView)
            .postDelayed({ scrollTripDaysBar(this@TripsFragment) }, 300)
        dateChipGroup.setOnCheckedChangeListener(
            ChipGroup.OnCheckedChangeListener { group, checkedId ->
                onTripDaySelected(tripDays, this@TripsFragment, group, checkedId)
            })
    }

    private fun scrollTripDaysBar(tripsFragment: TripsFragment) {
        var horizontalScrollView = tripsFragment.getView()
            ?.findViewById<HorizontalScrollView>(ResourceIds.tripDaysScrollView) ?: return
        horizontalScrollView.scrollTo(800, 0)
    }

    // The chip tag holds the date of the day it shows
    private fun onTripDaySelected(
        tripDays: List<TripDay>,
        tripsFragment: TripsFragment,
        chipGroup: ChipGroup,
        checkedId: Int
    ) {
        // -1 is the id reported when no chip is checked, so clearing the selection sends nothing
        // to the presenter.
        if (checkedId != -1) {
            val chip: Chip? = chipGroup.findViewById(checkedId)
            if (chip != null) {
                // Maps the chip back to its day through the date stored in its tag; Date equality
                // compares the exact millisecond, and when dates repeat the first matching day
                // wins.
                val tripDay = tripDays.firstOrNull { it.date == chip.tag as Date }
                if (tripDay != null) {
                    tripsFragment.presenter.onDaySelected(tripDay)
                }
            }
        }
    }

    //endregion
    //region dagger
    fun initDaggerComponent() {
        TripComponentImpl.builder()
            .appComponent(appComponent)
            .tripModule(TripModule())
            .build()
            .inject(this@TripsFragment)
    }

    //endregion
    //region trip click
    private var tripClickHandler: (Trip) -> Unit = {}
    /**
     * Replaces the handler that showSelectedTrip calls; until it is set, the default lambda
     * ignores the trip.
     */
    fun setTripClickHandler(lambda: (Trip) -> Unit) {
        this.tripClickHandler = lambda
    }
    override fun showErrorResource(resId: Int) {
    }

    //endregion
    //region TripSchedule view
    override fun showProgress() {
        // While loading, only the progress bar shows; showTrips, not hideProgress, is what can
        // make the empty layout visible.
        requireView().findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(ResourceIds.tripsRecyclerView).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ResourceIds.emptyTripsLayout).visibility = View.GONE
    }

    override fun hideProgress() {
        requireView().findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.GONE
        requireView().findViewById<RecyclerView>(ResourceIds.tripsRecyclerView).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ResourceIds.emptyTripsLayout).visibility = View.GONE
    }

    override fun showErrorMessage(message: String?) {

    }

    override fun showTrips(
        trips: List<Trip>,
        pickupLineStation: LineStation,
        dropOffLineStation: LineStation
    ) {
        // An empty result shows the empty layout instead of the list, yet the adapter is still
        // updated so it keeps no stale rows.
        requireView().findViewById<LinearLayout>(ResourceIds.emptyTripsLayout).visibility =
            if (trips.isEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<RecyclerView>(ResourceIds.tripsRecyclerView).visibility =
            if (trips.isEmpty()) View.GONE else View.VISIBLE
        tripAdapter.updateTrips(trips, pickupLineStation, dropOffLineStation)
    }

    override fun showSelectedTrip(trip: Trip) {
        tripClickHandler(trip)
    }
    //endregion

    companion object {
        //region constructor
        fun newInstance(
            line: Line,
            pickupLineStation: LineStation,
            dropOffLineStation: LineStation
        ): TripsFragment {
            // These keys must match the ones read in onViewCreated.
            val args = Bundle()
            val fragment = TripsFragment()
            args.putSerializable("EXTRA_LINE", line)
            args.putSerializable("EXTRA_PICKUP_LINE_STATION", pickupLineStation)
            args.putSerializable("EXTRA_DROP_OFF_LINE_STATION", dropOffLineStation)
            fragment.setArguments(args)
            return fragment
        }
    }
    //endregion
}
