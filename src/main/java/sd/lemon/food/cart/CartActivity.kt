/*
 * Hosts the cart screen. onCreate builds a Session, and on Lollipop or later it turns on fade
 * content transitions and system bar background drawing. It then inflates the layout, sets up the
 * toolbar with the my_cart title and an up arrow, and adds a CartFragment into contentView on a
 * fresh start. The up arrow is routed to back navigation.
 */
package sd.lemon.food.cart

import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.transition.Fade
import android.view.MenuItem
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar

import app.config2.Session

import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.commons.BaseActivity

import analytics.LocaleManager
import analytics.PreferencesManager

import cart.CartFragment

class CartActivity : BaseActivity() {

    private lateinit var session: Session

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun applyFadeTransitions() {
        window.apply {
            enterTransition = Fade()
            exitTransition = Fade()
        }
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(ResourceIds.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(R.string.my_cart)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        session = Session(PreferencesManager(this), LocaleManager(this))
        // requestFeature has to run before any content is set, which is why this block comes
        // before super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            applyFadeTransitions()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.apply {
                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // clear FLAG_TRANSLUCENT_STATUS flag:
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)
        initToolbar()

        // After recreation the fragment manager restores the existing CartFragment, so adding one
        // only on a fresh start avoids two stacked copies.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = CartFragment()
            transaction.add(R.id.contentView, fragment).commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts like the back button, yet the call still falls through to super, and
        // super's result is what gets returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
