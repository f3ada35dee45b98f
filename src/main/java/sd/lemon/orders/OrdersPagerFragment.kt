package sd.lemon.orders

import analytics.LemonAnalytics as AppAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.bookings.ui.MyTicketsFragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.ChipGroup
import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.commons.BaseFragment
import services.ServiceType

/**
 * Hosts the "my orders" screen: a toolbar and a ChipGroup whose selected chip decides which order
 * list fills the child container. The chipsGroup view is bound in onCreateView and released in
 * onDestroyView. Between those calls, onViewCreated logs the screen opening, sets up the toolbar,
 * attaches the chip listener and shows the taxi list by default. Each chip swaps in a different
 * child fragment through the child fragment manager, so only one list is shown at a time.
 */
class OrdersPagerFragment : BaseFragment() {

    @BindView(R.id.chipsGroup) @JvmField var chipsGroup: ChipGroup? = null
    private var unbinder: Unbinder? = null


    companion object {
        @JvmStatic
        fun newInstance(): OrdersPagerFragment {
            return OrdersPagerFragment()
        }
    }

    fun getChipsGroup(): ChipGroup {
        // Throws when called outside the window between bind and unbind, rather than returning
        // null.
        return chipsGroup ?: throw UninitializedPropertyAccessException("chipsGroup")
    }

    private fun showTicketsFragment() {
        // replace removes whichever list was shown before. Using childFragmentManager ties the
        // child's lifecycle to this fragment.
        childFragmentManager.beginTransaction()
            .replace(R.id.container, MyTicketsFragment())
            .commit()
    }
    /**
     * Food, chef and supermarket share one list fragment from the food package, parameterised by
     * ServiceType. Taxi uses this package's own OrderListFragment.
     */
    private fun showFoodOrders() {
        childFragmentManager.beginTransaction()
            .replace(R.id.container,sd.lemon.food.orders.OrderListFragment.newInstance(ServiceType.FOOD))
            .commit()
    }
    private fun showChefOrders() {
        childFragmentManager.beginTransaction()
            .replace(R.id.container,sd.lemon.food.orders.OrderListFragment.newInstance(ServiceType.LEMON_CHEF))
            .commit()
    }
    private fun showSupermarketOrders() {
        childFragmentManager.beginTransaction()
            .replace(R.id.container,sd.lemon.food.orders.OrderListFragment.newInstance(ServiceType.SUPERMARKET))
            .commit()
    }
    private fun showTaxiOrders() {
        childFragmentManager.beginTransaction()
            .replace(R.id.container,OrderListFragment.newInstance())
            .commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewRoot = inflater.inflate(R.layout.orders_pager_layout, container, false)
        unbinder = ButterKnife.bind(this, viewRoot)
        return viewRoot
    }

    private fun onChipChecked(chipGroup: ChipGroup?, checkedId: Int) {
        // Any id not matched below, such as the one reported when no chip is checked, leaves the
        // current list in place.
        when (checkedId) {
            R.id.foodChip -> {
                showFoodOrders()
            }
            R.id.taxiChip -> {
                showTaxiOrders()
            }
            R.id.chefChip->
            {
                showChefOrders()
            }
            R.id.eventsTicketsChip ->{
                showTicketsFragment()
            }

            R.id.superMarketChip->
            {
                showSupermarketOrders()
            }
        }

    }


    /**
     * The host must be an AppCompatActivity, or the cast throws. It also must run after the view
     * exists, since the toolbar is looked up in this fragment's view. The title and up-button
     * settings apply only when an action bar was actually set.
     */
    private fun initToolbar() {
        (activity as AppCompatActivity).setSupportActionBar(
            view
                ?.findViewById<MaterialToolbar>(ResourceIds.toolbar)
        )
        (activity as AppCompatActivity).supportActionBar?.let {
            (activity as AppCompatActivity).supportActionBar?.setTitle(R.string.my_orders)
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
    }

    override fun onDestroyView() {
        // Unbinding first nulls chipsGroup, so getChipsGroup throws from here on.
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        AppAnalytics.GeneralEvents.logOrdersScreenOpened()
        initToolbar()
        getChipsGroup().setOnCheckedChangeListener { group, checkedId -> onChipChecked(group, checkedId) }
        // Called directly rather than through a chip check, so the taxi list appears on every view
        // creation regardless of which chip the layout marks as checked.
        showTaxiOrders()

    }
}
