/*
 * Shows the details of one order on a single screen. buildIntent packs the order and the service
 * type into intent extras, and onCreate reads them back, sets up the window and toolbar, then adds
 * OrderDetailsFragment2 built from those two values. The fragment is added only on the first
 * creation; after a configuration change the fragment manager restores the one it already holds.
 */
package sd.lemon.food.orderdetails

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import services.ServiceType
import app.injection.OrderDetailsFragment2
import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.commons.BaseActivity
import sd.lemon.food.domain.order.Order

/**
 * Hosts OrderDetailsFragment2 for one order. The extras it reads must be set through buildIntent.
 */
class OrderDetailsActivity : BaseActivity() {
    private lateinit var service: ServiceType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both casts throw if an extra is missing or of another type, so this activity must be
        // started with the intent from buildIntent.
        val order = intent.getSerializableExtra(EXTRA_ORDER) as Order
        service = intent.getSerializableExtra(EXTRA_SERVICE) as ServiceType

        // Draw the status bar background instead of a translucent status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        setContentView(R.layout.activity_contentview_food)

        // initToolbar has to run after setContentView, because it looks the toolbar up in the
        // layout inflated there.
        initToolbar()

        val fragment = OrderDetailsFragment2.create(order, service)

        // On recreation savedInstanceState is non-null and the fragment manager re-adds its saved
        // fragment, so the one built above goes unused; adding it again would stack a second copy
        // in contentView.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.contentView, fragment, "order_details_fragment")
                .commit()
        }
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(ResourceIds.Toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(R.string.order_details)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow enabled in initToolbar is handled as a back press.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val EXTRA_ORDER = "EXTRA_ORDER"
        private const val EXTRA_SERVICE = "EXTRA_SERVICE"

        @JvmStatic
        fun buildIntent(context: Context, order: Order, service: ServiceType): Intent {
            val intent = Intent(context, OrderDetailsActivity::class.java)
            intent.putExtra(EXTRA_ORDER, order)
            intent.putExtra(EXTRA_SERVICE, service)
            return intent
        }
    }
}
