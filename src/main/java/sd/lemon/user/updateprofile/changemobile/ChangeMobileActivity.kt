/*
 * Opens the mobile-number change screen by adding ChangeMobileFragment to the single-fragment
 * layout on first creation; newIntent carries no extras.
 */
package sd.lemon.user.updateprofile.changemobile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.lemon.R
import changemobile.ChangeMobileFragment
import sd.lemon.commons.BaseActivity

/**
 * Hosts ChangeMobileFragment. It finishes with RESULT_OK once the new number is verified.
 */
class ChangeMobileActivity : BaseActivity() {

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, ChangeMobileActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment)

        // Skipped on recreation, when the fragment manager has already restored the fragment, so
        // no duplicate is added.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.containerViewGroup, ChangeMobileFragment.newInstance())
                .commit()
        }
    }
}
