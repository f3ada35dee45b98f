/*
 * Runs a two-step wallet top-up: the mobile number, the cif value and the amount go to the
 * injected TalvoLioPresenter to request a code, then the entered code goes back to it to complete
 * the payment. The presenter answers through the TalvoLioView methods below. showOtpStep switches
 * the one submit button from requesting to paying, and showProgress and hideProgress lock and
 * unlock that button around each call. showPaymentCompleted posts PaymentCompletedEvent on the
 * default EventBus and closes the screen. The presenter is injected and attached in onCreate and
 * released in onDestroy.
 */
package sd.lemon.mypoints.bok

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.bok.di.BokTopUpModule
import app.bok.di.DaggerBokComponent
import app.lemon.R
import com.google.android.material.button.MaterialButton
import org.greenrobot.eventbus.EventBus
import sd.lemon.commons.BaseActivity
import sd.lemon.mypoints.PaymentCompletedEvent
import talvolio.TalvoLioPresenter
import talvolio.TalvoLioView
import javax.inject.Inject

/**
 * Tops the wallet up from a Bank of Khartoum account: mobile, customer number and amount ask the
 * bank for a code, the code completes the payment.
 */
class BOKWalletTopUpActivity : BaseActivity(), TalvoLioView {

    /**
     * Set by the Dagger component built in onCreate; as a lateinit property, reading it before
     * inject throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: TalvoLioPresenter

    private lateinit var mobileEditText: EditText
    private lateinit var cifEditText: EditText
    private lateinit var amountEditText: EditText
    private lateinit var otpEditText: EditText
    private lateinit var progressView: ProgressBar
    private lateinit var submitButton: MaterialButton

    /**
     * Chooses what a tap on the submit button sends: false sends the three entered fields to
     * request a code, true sends the code. Only showOtpStep sets it, and nothing here sets it back
     * to false.
     */
    private var otpRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bok_wallet_top_up)
        // Injection runs before attachView, because attachView reads the lateinit presenter.
        DaggerBokComponent.builder()
            .component(appComponent)
            .module(BokTopUpModule())
            .build()
            .inject(this)
        presenter.attachView(this)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.recharge_wallet)

        mobileEditText = findViewById(R.id.mobileEditText)
        cifEditText = findViewById(R.id.cifEditText)
        amountEditText = findViewById(R.id.amountEditText)
        otpEditText = findViewById(R.id.otpEditText)
        progressView = findViewById(R.id.progressView)
        submitButton = findViewById(R.id.submitButton)

        // One button serves both steps. The field text is read at tap time, so edits made just
        // before the tap are the ones sent.
        submitButton.setOnClickListener {
            if (otpRequested) {
                presenter.proceedPayment(otpEditText.text.toString())
            } else {
                presenter.requestOtp(
                    mobileEditText.text.toString(),
                    cifEditText.text.toString(),
                    amountEditText.text.toString()
                )
            }
        }
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow, enabled in onCreate, goes through onBackPressed, so it acts like
        // the back key.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showProgress() {
        // Disabling the button while a call runs stops a second tap from sending the same request
        // again.
        progressView.visibility = View.VISIBLE
        submitButton.isEnabled = false
    }

    override fun hideProgress() {
        progressView.visibility = View.GONE
        submitButton.isEnabled = true
    }

    override fun showOtpStep() {
        // Locks the first-step fields so the code is paid against the same mobile, cif and amount
        // that requested it.
        otpRequested = true
        mobileEditText.isEnabled = false
        cifEditText.isEnabled = false
        amountEditText.isEnabled = false
        otpEditText.visibility = View.VISIBLE
        otpEditText.requestFocus()
        submitButton.setText(R.string.bok_pay)
    }

    override fun showPaymentCompleted(amount: Double) {
        Toast.makeText(this, R.string.bok_payment_completed, Toast.LENGTH_LONG).show()
        // Posts before finish, so any screen registered on the default EventBus receives the paid
        // amount.
        EventBus.getDefault().post(PaymentCompletedEvent(amount))
        finish()
    }

    override fun showErrorResource(msgRes: Int) {
        Toast.makeText(this, msgRes, Toast.LENGTH_SHORT).show()
    }

    override fun showErrorMessage(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun showTimeoutMessage() {
        Toast.makeText(this, R.string.error_timeout, Toast.LENGTH_SHORT).show()
    }
}
