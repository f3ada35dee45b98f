/*
 * Adds a cart icon with a count badge to the toolbar of its subclasses and opens the cart screen
 * when it is tapped. The count is read from the cart manager when the menu is created, on each
 * resume and on every CartQuantity event received through EventBus. The activity is registered
 * with EventBus only between onStart and onStop. The menu reference saved in onCreateOptionsMenu
 * is what lets later updates reach the badge view.
 */
package sd.lemon.commons

import analytics.LocaleManager
import analytics.PreferencesManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.MenuItemCompat
import app.config2.Session
import cart.CartQuantity
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.lemon.R
import sd.lemon.food.cart.CartActivity

open class CartToolbarActivity : BaseActivity() {

    protected var menu: Menu? = null
    private lateinit var session: Session

    private fun startCart() {
        val intent = Intent(this, CartActivity::class.java)
        // On Lollipop and later the status and navigation bar backgrounds are shared with the cart
        // screen in a scene transition, so they stay in place while it opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val statusBarView = findViewById<View>(android.R.id.statusBarBackground)
            val navigationBarView = findViewById<View>(android.R.id.navigationBarBackground)

            // The navigation bar background view can be absent, and in that case only the status
            // bar is shared.
            val options = if (navigationBarView != null) {
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this,
                    Pair.create(statusBarView, Window.STATUS_BAR_BACKGROUND_TRANSITION_NAME),
                    Pair.create(navigationBarView, Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME)
                )
            } else {
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this,
                    Pair.create(statusBarView, Window.STATUS_BAR_BACKGROUND_TRANSITION_NAME)
                )
            }
            startActivity(intent, options.toBundle())
        } else {
            startActivity(intent)
        }
    }

    private fun updateCartBadgeCount(count: Int) {
        var cartBadgeTextView: TextView? = null
        var cartViewGroup: ViewGroup? = null
        // Before onCreateOptionsMenu has run the menu is null and the update is skipped; the badge
        // is read from the menu item at index 1.
        if (menu != null) {
            val actionView = menu!!.getItem(1).actionView
            if (actionView != null) {
                cartBadgeTextView = actionView.findViewById<TextView>(R.id.cardBadgeTextView)
            }
            val menuActionView = menu!!.getItem(1).actionView
            if (menuActionView != null) {
                cartViewGroup = menuActionView.findViewById<ViewGroup>(R.id.cartViewGroup)
            }
            cartBadgeTextView?.text = count.toString()
            cartViewGroup?.setOnClickListener { v -> startCart() }
            when {
                // With zero items the drop-out animation starts but the badge is hidden right
                // away. Any other count makes it visible and plays the stand-up animation, for
                // example going from 0 to 2 items.
                count == 0 -> {
                    YoYo.with(Techniques.DropOut)
                            .duration(400)
                            .playOn(cartBadgeTextView)
                    cartBadgeTextView?.visibility = View.GONE
                }
                else -> {
                    var isVisible = false
                    if (cartBadgeTextView != null){
                        isVisible = cartBadgeTextView.visibility == View.VISIBLE
                    }
                    if (!isVisible){
                        cartBadgeTextView?.visibility = View.VISIBLE
                    }

                    YoYo.with(Techniques.StandUp)
                            .duration(400)
                            .playOn(cartBadgeTextView)
                }
            }
        }
    }

    private fun updateCartItemCount() {
        val cartManager = appComponent.cartManager()
        updateCartBadgeCount(cartManager.getItemCount())
    }

    @Subscribe
    fun onCartItemCountEvent(event: CartQuantity) {
        updateCartItemCount()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        session = Session(PreferencesManager(this), LocaleManager(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menu = menu
        menuInflater.inflate(R.menu.menu_cart, menu)
        val menuCart = menu.findItem(R.id.action_cart)
        // A custom action view receives the clicks itself, so the listener below is needed for
        // taps on the badge to open the cart.
        MenuItemCompat.setActionView(menuCart, R.layout.view_cart_badge)
        menuCart.actionView?.setOnClickListener { v -> startCart() }

        updateCartItemCount()

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_cart -> startActivity(Intent(this, CartActivity::class.java))
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Refreshes the badge for cart changes made while the activity was stopped and not
        // subscribed to events.
        updateCartItemCount()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        val TAG = "CartToolbarActivity"
    }
}
