package sd.lemon.user.updateprofile.changemobile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.lemon.R
import sd.lemon.commons.BaseActivity
import sd.lemon.user.smsverification.SmsVerificationFragment

/**
 * Hosts SmsVerificationFragment for the code sent to a new mobile number. The number goes in as
 * the fragment's argument (not as SmsVerificationActivity's extra), which puts the fragment in the
 * change-mobile flow; it finishes this activity with RESULT_OK once the number is changed.
 */
class VerifyChangeMobileOtpActivity : BaseActivity() {

    companion object {
        private const val EXTRA_NEW_MOBILE_NUMBER = "EXTRA_NEW_MOBILE_NUMBER"

        fun createIntent(context: Context, newMobileNumber: String): Intent =
            Intent(context, VerifyChangeMobileOtpActivity::class.java)
                .putExtra(EXTRA_NEW_MOBILE_NUMBER, newMobileNumber)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment)

        if (savedInstanceState == null) {
            val mobileNumber = intent.getStringExtra(EXTRA_NEW_MOBILE_NUMBER)
            supportFragmentManager
                .beginTransaction()
                .add(R.id.containerViewGroup, SmsVerificationFragment.newInstance(mobileNumber))
                .commit()
        }
    }
}
