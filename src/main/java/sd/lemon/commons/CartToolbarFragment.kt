/*
 * Shows a cart badge and a search action in the host toolbar, and keeps the badge count in step
 * with the cart manager. The menu is built in onCreateOptionsMenu and kept in a field, and each
 * later refresh reads its action view from that field. A refresh is triggered on menu creation, on
 * every resume and on each CartQuantity event. Events reach it only between onStart and onStop, so
 * the resume refresh picks up changes made while it was stopped.
 */
package sd.lemon.commons

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.MenuItemCompat

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

import app.lemon.R
import sd.lemon.food.cart.CartActivity
import sd.lemon.food.restaurants.search.SearchRestaurantsActivity

import cart.CartQuantity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * [Fragment] subclass to provide basic support for cart functionality
 */
open class CartToolbarFragment : BaseFragment() {

    /**
     * Null until onCreateOptionsMenu runs, and badge updates before then do nothing; it holds
     * whatever menu was passed most recently.
     */
    var menu: Menu? = null

    /**
     * The event's payload is ignored: the count is read again from the cart manager, so the badge
     * always shows the manager's value, not the event's.
     */
    @Subscribe
    fun onCartItemCountEvent(event: CartQuantity) {
        this.updateCartItemCount()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the fragment's onCreateOptionsMenu is never called, and no cart or
        // search items appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        // Clearing first stops the cart and search items from being added twice when the menu is
        // created again for the same Menu.
        this.menu?.clear()
        inflater.inflate(R.menu.menu_cart, menu)
        val cartItem = menu.findItem(R.id.action_cart)
        val searchItem = menu.findItem(R.id.action_search)
        searchItem.isVisible = true
        // Once an item has a custom action view, taps on that view do not reach
        // onOptionsItemSelected, so the next line wires the click directly.
        MenuItemCompat.setActionView(cartItem, R.layout.view_cart_badge)
        cartItem?.actionView?.setOnClickListener { startCart() }
        searchItem.setOnMenuItemClickListener {
            startActivity(SearchRestaurantsActivity.newIntent(requireContext()))
            true
        }
        // Fills in the badge straight away so a fresh menu does not show the layout's default
        // text.
        this.updateCartItemCount()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Both actions start their screens with no transition, and super's result is returned whether
     * or not the id matched.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_cart -> {
                val intent = Intent(activity, CartActivity::class.java)
                startActivity(intent)
            }
            R.id.action_search -> {
                startActivity(SearchRestaurantsActivity.newIntent(requireContext()))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Catches cart changes made while the fragment was stopped and not registered for events.
        this.updateCartItemCount()
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregister in onStop, so CartQuantity events are delivered
        // only while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun startCart() {
        val intent = Intent(activity, CartActivity::class.java)
        // Scene transitions need API 21. The system bar backgrounds are passed as shared elements
        // so they are not animated together with the rest of the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val statusBar = activity?.findViewById<View>(android.R.id.statusBarBackground)
            val navigationBar = activity?.findViewById<View>(android.R.id.navigationBarBackground)

            // Some windows have no navigation bar background view, so only the status bar pair is
            // passed then.
            val options = if (navigationBar != null) {
                ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(),
                        Pair.create(statusBar, Window.STATUS_BAR_BACKGROUND_TRANSITION_NAME),
                        Pair.create(navigationBar, Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME))
            } else {
                ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(),
                        Pair.create(statusBar, Window.STATUS_BAR_BACKGROUND_TRANSITION_NAME))
            }
            startActivity(intent, options.toBundle())
        } else {
            startActivity(intent)
        }
    }

    private fun updateCartBadgeCount(quantity: Int) {
        menu?.let {
            // The cart item is looked up by position: index 1, the second item in menu_cart's
            // order.
            val cart = it.getItem(1).actionView?.findViewById<TextView>(R.id.cardBadgeTextView)
            val cartLayout = it.getItem(1).actionView?.findViewById<ViewGroup>(R.id.cartViewGroup)
            cart?.text = quantity.toString()
            cartLayout?.setOnClickListener { startCart() }
            // At zero the DropOut animation is started, but the badge is hidden in the same step.
            // Any other count makes it visible and plays StandUp, so every refresh, resume
            // included, replays an animation.
            if (quantity == 0) {
                YoYo.with(Techniques.DropOut)
                        .duration(400)
                        .playOn(cart)
                cart?.visibility = View.GONE
            } else {
                val isVisible = cart != null && cart.visibility == View.VISIBLE
                if (!isVisible) {
                    cart?.visibility = View.VISIBLE
                }
                YoYo.with(Techniques.StandUp)
                        .duration(400)
                        .playOn(cart)
            }
        }
    }

    private fun updateCartItemCount() {
        // Used as the single way to read the count; both the event handler and the lifecycle
        // callbacks end up here.
        appComponent.cartManager().let {
            updateCartBadgeCount(it.getItemCount())
        }
    }

    companion object {
        val TAG = "CartToolbarFragment"
    }
}
