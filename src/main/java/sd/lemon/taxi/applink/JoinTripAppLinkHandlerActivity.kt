/*
 * Handles a join-trip link: it reads an order id from the launching intent, hands it to the
 * presenter and asks it to validate and load the order. The presenter answers through
 * EventBookingView callbacks: a loaded order opens MainActivity with the order attached,
 * onOrderReady opens LoginActivity, an invalid id simply closes the screen, and errors show a
 * dialog offering retry or cancel. Each outcome that leaves this screen calls finish so it does
 * not stay on the back stack.
 */
package sd.lemon.taxi.applink

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.github.rahatarmanahmed.cpv.CircularProgressView
import app.lemon.R
import sd.lemon.commons.BaseActivity
import sd.lemon.domain.order.Order
import sd.lemon.taxi.main.MainActivity
import sd.lemon.user.login.LoginActivity
import order.di2.OrderModule
import order.di2.TripLinkComponentImpl
import places.eventsbooking.presenter.EventBookingPresenter
import places.eventsbooking.presenter.EventBookingView
import javax.inject.Inject

class JoinTripAppLinkHandlerActivity : BaseActivity(), EventBookingView {
    @Inject
    lateinit var presenter: EventBookingPresenter

    /**
     * Initializing Dagger Component
     */
    private fun initDaggerComponent() {
        TripLinkComponentImpl
            .builder()
            .appComponent(appComponent)
            .orderModule(OrderModule())
            .build()
            .inject(this)
    }

    override fun onOrderReady() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    override fun showConnectionError() {
        showErrorMessage(getString(R.string.error_no_internet))
    }

    /**
     * The order travels as an intent extra under "EXTRA_REFERRAL_ORDER", which the receiving
     * screen must read with the same key.
     */
    override fun showOrder(order: Order) {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("EXTRA_REFERRAL_ORDER", order)
        startActivity(intent)
        finish()
    }

    override fun hideProgress() {
        findViewById<CircularProgressView>(R.id.loader).visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.join_trip_layout)
        initDaggerComponent()
        // The view is attached before validateAndLoad so the presenter's callbacks have a target.
        presenter.attachView(this)

        // Without the extra no id is set, but validateAndLoad still runs and the presenter decides
        // the outcome.
        if (intent.hasExtra(EXTRA_ORDER_ID)) {
            val orderId = intent.getStringExtra(EXTRA_ORDER_ID)
            orderId?.let { presenter.setOrderId(it) }
        }

        presenter.validateAndLoad()
    }

    override fun onDestroy() {
        // Pending work is disposed before detaching, so no callback arrives after detach.
        presenter.dispose()
        presenter.detachView()
        super.onDestroy()
    }

    override fun showInvalidOrderId() {
        finish()
    }

    override fun showErrorMessage(error: String) {
        // Both typeface arguments take the text after the first '/' in the app_font string; a
        // value with no '/' throws on index 1.
        MaterialDialog
            .Builder(this)
            .typeface(getString(R.string.app_font).split("/")[1],
                getString(R.string.app_font).split("/")[1])
            .content(error)
            .positiveText(R.string.retry)
            .negativeText(R.string.cancel)
            .cancelable(false)
            .onNegative { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            .onPositive { dialog, _ ->
                dialog.dismiss()
                // Retry repeats the same validate-and-load call made in onCreate.
                presenter.validateAndLoad()
            }
            .show()
    }

    override fun showProgress() {
        findViewById<CircularProgressView>(R.id.loader).visibility = View.VISIBLE
    }

    companion object {
        private const val EXTRA_ORDER_ID = "order_id"

        /**
         * Builds the launch intent with the id under the same private key onCreate reads.
         */
        fun createIntent(context: Context, orderId: String): Intent {
            val intent = Intent(context, JoinTripAppLinkHandlerActivity::class.java)
            intent.putExtra(EXTRA_ORDER_ID, orderId)
            return intent
        }
    }
}
