/*
 * Shows a places map fragment to logged-in users and sends everyone else to the login screen. In
 * onCreate it lets content draw under the status bar, keeps the screen on, and builds a Session
 * from the preference and locale managers. If no one is logged in it opens LoginActivity and
 * finishes itself; otherwise it reads the places group and puts a PlacesMapFragment in
 * contentView. The toolbar top inset is applied only once the fragment says its view is ready, and
 * the toolbar home button acts as back.
 */
package sd.lemon.places.mapview

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import app.config2.Session
import app.explore.ui.PlacesMapFragment
import analytics.LocaleManager
import analytics.PreferencesManager
import app.lemon.R
import sd.lemon.commons.BaseActivity
import sd.lemon.commons.BaseFragment
import sd.lemon.user.login.LoginActivity

class PlacesMapActivity : BaseActivity() {

    companion object {

    }

    private var session: Session? = null
    /**
     * Read from the launch intent's EXTRA_PLACES_GROUP extra, and 0 when that extra is absent.
     */
    private var placesGroup: Int = 0

    private fun applyToolbarInset() {

        applyToolbarTopInset()
    }

    private fun showFragment(fragment: BaseFragment) {
        supportFragmentManager.beginTransaction().replace(R.id.contentView, fragment).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyTransparentStatusBar()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_places_map)
        session = Session(PreferencesManager(this), LocaleManager(this))
        // Check if user is logged in
        if (!session!!.isLoggedIn()) {
            startActivity(Intent(this, LoginActivity::class.java))
            // Finishing means back from the login screen does not return here, and the return
            // skips the fragment setup below.
            finish()
            return
        }

        placesGroup = intent.getIntExtra("EXTRA_PLACES_GROUP", 0)

        val fragment = PlacesMapFragment()
        // The inset waits for the fragment's callback, so it runs only after the fragment's view
        // has been created.
        fragment.setOnViewReadyListener(object: PlacesMapFragment.OnViewReadyListener {
            override fun onViewReady() {
                applyToolbarInset()
            }
        })
        showFragment(fragment)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }
}
