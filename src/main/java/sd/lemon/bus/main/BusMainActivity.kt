/*
 * Runs the bus booking flow: a map fragment stays in the upper container while the content
 * container swaps from the line list to station pickers to the trip list, each step pushed onto
 * the back stack. The presenter drives every screen change through the view methods here, and the
 * fragments' callbacks send user choices back to it. onCreate sets the window up, injects the
 * presenter and adds both base fragments before attaching the view and starting the presenter, so
 * busMapFragment is assigned before any presenter call can reach it.
 */
package sd.lemon.bus.main

import android.annotation.TargetApi
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.transition.Fade
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import bus.BusComponent
import bus.BusModule
import app.busline.presenter.BusLinesFragment
import app.bus.di.BusMainPresenter
import app.bus.di.BusMainView
import app.injection2.BusMapFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_bus_main.*
import bus.pickup.PickupStationFragment
import app.lemon.R
import sd.lemon.bus.confirmbooking.ConfirmBookingActivity
import sd.lemon.bus.domain.line.Line
import sd.lemon.bus.domain.line.LineStation
import sd.lemon.bus.domain.line.Station
import sd.lemon.bus.domain.trip.Trip
import sd.lemon.commons.BaseActivity
import app.trips.TripsFragment

/**
 * Implements the view side of the presenter; every override only builds or updates UI and forwards
 * the result back through presenter methods.
 */
class BusMainActivity : BaseActivity(), BusMainView {

    @Inject
    lateinit var presenter: BusMainPresenter

    /**
     * Assigned in showBusMapFragment during onCreate; showLine and showStationSelection throw if
     * called before that.
     */
    private lateinit var busMapFragment: BusMapFragment

    override fun showStationSelection(line: Line, selectedLineStation: LineStation) {
        busMapFragment.showLineWithPickup(line, selectedLineStation)
    }

    override fun showSelectedLine(selectedLine: Line) {
        // A null selected station opens the picker with no station chosen yet, the first of two
        // picker steps.
        val stationSelectionFragment = PickupStationFragment.newInstance(selectedLine, null)
        // In this first step the dropoff callback forwards to presenter.selectPickupStation, so
        // the chosen station becomes the pickup.
        stationSelectionFragment.setDropoffCallback { line, station -> presenter.selectPickupStation(line, station) }
        stationSelectionFragment.setPickupCallback { line, station -> presenter.onStationSelected(line, station) }
        supportFragmentManager.beginTransaction()
                .replace(R.id.contentViewGroup, stationSelectionFragment)
                .addToBackStack("PICKUP_STATION")
                .commit()
    }

    private fun showLineListFragment() {
        // After recreation the fragment manager restores the tagged fragment, so it is reused
        // rather than stacked twice.
        val restored = supportFragmentManager.findFragmentByTag("BUS_LINES") as? BusLinesFragment
        val fragment = restored ?: BusLinesFragment.newInstance()
        // Callbacks are set on the restored instance too, so the current presenter receives the
        // selections.
        fragment.setSelectionCallback { line: Line ->
            presenter.selectLine(line)
        }
        fragment.setClickCallback { line: Line ->
            presenter.onLineClicked(line)
        }

        // Only a new fragment needs adding; a restored one is already attached to
        // contentViewGroup.
        if (restored == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.contentViewGroup, fragment, "BUS_LINES")
                    .commit()
        }
    }


    override fun showPickupStation(selectedLine: Line, selectedLineStation: LineStation) {

        // Second picker step: passing the pickup station lets the fragment open with it chosen,
        // and its dropoff callback completes the pair.
        val stationSelectionFragment = PickupStationFragment.newInstance(selectedLine, selectedLineStation)
        stationSelectionFragment.setDropoffCallback { line, station -> presenter.selectDropOffStation(line, station) }
        stationSelectionFragment.setPickupCallback { line, station -> presenter.onStationSelected(line, station) }
        supportFragmentManager.beginTransaction()
                .replace(R.id.contentViewGroup, stationSelectionFragment)
                .addToBackStack("DROPOFF_STATION")
                .commit()
    }

    override fun showRoute(line: Line, pickupLineStation: LineStation, dropOffLineStation: LineStation) {
        val tripsFragment = TripsFragment.newInstance(line, pickupLineStation, dropOffLineStation)
        supportFragmentManager.beginTransaction()
                .replace(R.id.contentViewGroup, tripsFragment)
                .addToBackStack("TRIPS")
                .commit()

        // Set after commit, which runs asynchronously, so the handler is in place before the
        // fragment is shown.
        tripsFragment.setTripClickHandler { trip: Trip ->
            presenter.selectTrip(trip)
        }
    }

    override fun showTrip(trip: Trip, pickupStation: Station, dropOffStation: Station) {
        val intent = ConfirmBookingActivity.createIntent(trip, pickupStation, dropOffStation, this)
        startActivity(intent)
    }

    private fun showBusMapFragment() {
        val restored = supportFragmentManager.findFragmentByTag("BUS_MAP") as? BusMapFragment
        // Same restore-or-create rule as the line list, keyed by the BUS_MAP tag.
        busMapFragment = restored ?: BusMapFragment.createInstance()
        if (restored == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.mapContentView, busMapFragment, "BUS_MAP")
                    .commit()
        }
    }

    override fun showLine(line: Line) {
        busMapFragment.showLine(line)
    }

    /**
     * Only called under the LOLLIPOP check in onCreate, matching the API 21 window transitions.
     */
    @TargetApi(21)
    private fun setupTransitions() {
        window.run {
            enterTransition = Fade()
            exitTransition = Fade()
        }
    }

    private fun initDaggerComponent() {
        BusComponent.builder()
                .appComponent(appComponent)
                .busModule(BusModule())
                .build()
                .inject(this)
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)

        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // this is gonna make the status bar transparent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Window features and flags are set before super.onCreate and setContentView, because
            // requestFeature fails once content has been added.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.requestFeature(android.view.Window.FEATURE_CONTENT_TRANSITIONS)
                setupTransitions()
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // Transparent only from M, where the light status bar flag below can darken the
                // icons; older versions keep the primary dark colour so white icons stay readable.
                window.statusBarColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Color.TRANSPARENT else ContextCompat.getColor(this, R.color.colorPrimaryDark)
            }
            // LAYOUT_FULLSCREEN lets the content, including the map, draw beneath the status bar.
            window.decorView.systemUiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bus_main)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A null outline provider removes the app bar's elevation shadow.
            appBarLayout.outlineProvider = null
        }

        initToolbar()
        // Injection has to precede presenter.attachView and start, or the lateinit presenter is
        // unset.
        initDaggerComponent()
        showBusMapFragment()
        showLineListFragment()

        presenter.attachView(this)
        presenter.start()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            // The toolbar's up arrow acts like Back, popping the last flow step off the back
            // stack.
            item.itemId == android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)

    }
}
