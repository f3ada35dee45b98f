/*
 * Hosts the bus booking confirmation screen. Callers build its intent with createIntent, which
 * packs a trip and its pickup and drop-off stations as serializable extras. onCreate reads them
 * back and hands them to ConfirmBusBookingFragment. The toolbar shows the confirm-booking title
 * with an up arrow that acts as back.
 */
package sd.lemon.bus.confirmbooking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.bus.booking.ConfirmBusBookingFragment
import kotlinx.android.synthetic.main.activity_confirm_bus_booking.*
import app.lemon.R
import sd.lemon.bus.domain.line.Station
import sd.lemon.bus.domain.trip.Trip
import sd.lemon.commons.BaseActivity

class ConfirmBookingActivity : BaseActivity() {

    companion object {

        private const val EXTRA_TRIP = "EXTRA_TRIP"
        private const val EXTRA_PICKUP_STATION = "EXTRA_PICKUP_STATION"
        private const val EXTRA_DROP_OFF_STATION = "EXTRA_DROP_OFF_STATION"

        /**
         * All three extras must be set, because onCreate casts each one as non-null, so an intent
         * built without them throws on launch.
         */
        fun createIntent(trip: Trip, pickupStation: Station, dropOffStation: Station, context: Context): Intent {
            val intent = Intent(context, ConfirmBookingActivity::class.java)
            intent.putExtra(EXTRA_TRIP, trip)
            intent.putExtra(EXTRA_PICKUP_STATION, pickupStation)
            intent.putExtra(EXTRA_DROP_OFF_STATION, dropOffStation)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_bus_booking)

        initToolbar()

        var trip = intent.getSerializableExtra(EXTRA_TRIP) as Trip
        var pickupStation = intent.getSerializableExtra(EXTRA_PICKUP_STATION) as Station
        var dropOffStation = intent.getSerializableExtra(EXTRA_DROP_OFF_STATION) as Station

        // On recreation the fragment manager restores the existing fragment, so adding only when
        // there is no saved state avoids a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.contentView, ConfirmBusBookingFragment.Factory.newInstance(trip, pickupStation, dropOffStation)).commit()
        }

    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.confirm_booking)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow goes back rather than to a declared parent, and the result of super is
        // still returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

}
