/*
 * Shows a bottom sheet where the user types free-form items, each in its own CustomItemFragment
 * row with text and quantity, and adds them to the cart for one restaurant. onCreate reads the
 * Restaurant from the arguments that newInstance sets, and onViewCreated creates the rows or
 * re-tracks restored ones. The add-to-cart click passes online and restaurant-status checks before
 * submitItems turns the valid rows into cart lines. The customItems list is shared state: addItem,
 * the delete listener and submitItems all read or change it. A successful submit posts a
 * CartQuantity event on the default EventBus and dismisses the sheet.
 */
package sd.lemon.food.customitems

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.config2.Session
import analytics.LocaleManager
import analytics.PreferencesManager

import app.lemon.R
import sd.lemon.app.LemonApp
import sd.lemon.food.domain.restaurant.model.Restaurant
import sd.lemon.food.domain.restaurant.model.Status

import cart.CartItem
import cart.CartManager
import cart.CartQuantity
import cart2.CustomItem
import cart2.toCartLine

import org.greenrobot.eventbus.EventBus

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

import services.ServiceType

class CustomItemsFragment : BottomSheetDialogFragment() {

    private val containerId: Int = R.id.customItemsViewGroup
    private lateinit var cartManager: CartManager

    /**
     * Mirrors the row fragments in the container. It is not saved across recreation, so
     * onViewCreated rebuilds it from childFragmentManager.
     */
    private val customItems: MutableList<CustomItemFragment> = ArrayList()
    private lateinit var session: Session
    private lateinit var restaurant: Restaurant

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws if "EXTRA_RESTAURANT" is missing, so this fragment must be built through
        // newInstance().
        restaurant = arguments?.getSerializable("EXTRA_RESTAURANT") as Restaurant
        session = Session(PreferencesManager(activity), LocaleManager(activity))
        cartManager = (requireContext().applicationContext as LemonApp).appComponent.cartManager()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_custom_items, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Expands the sheet once it is shown, so it opens fully instead of at its peek height.
        dialog.setOnShowListener { expandBottomSheet(it) }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts with one empty row, or the restored rows, and the delete listener keeps at least
        // one row.
        val restored = childFragmentManager.fragments.filterIsInstance<CustomItemFragment>()
        // Restored rows are already reattached by the fragment manager, so they are only tracked
        // again; calling addItem here would add duplicate rows.
        if (restored.isEmpty()) addItem() else restored.forEach { trackItem(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun addItem() {
        val item = CustomItemFragment.newInstance()
        // The row is tracked before the asynchronous commit, so the list already holds it while
        // its view may not be attached yet.
        trackItem(item)

        childFragmentManager.beginTransaction()
            .add(containerId, item)
            .commit()
    }

    private fun trackItem(item: CustomItemFragment) {
        customItems.add(item)

        // Removes the row and keeps at least one row on screen
        item.setDeleteListener { fragment: CustomItemFragment ->
            customItems.remove(fragment)

            childFragmentManager.beginTransaction().remove(fragment).commit()

            // The check reads the tracked list, which is updated at once, not the pending
            // transaction. For example, deleting the only row empties the list, so a fresh empty
            // row is added.
            if (getItemsView().isEmpty()) addItem()
        }
    }

    @OnClick(R.id.addItemButton)
    fun onAddItemClicked() = addItem()

    @OnClick(R.id.addToCartButton)
    fun onAddToCartClicked() {

        // When Session.isOnline() is false, nothing is submitted and the no-delivery-address
        // dialog is shown instead.
        if (Session.isOnline().not()) {
            showNoAddressDialog()
            return
        }

        // CLOSED always blocks. BUSY warns only when the cart is empty; with items already in the
        // cart, the new lines are submitted directly. A null or other status also submits.
        when (restaurant.status?.status) {
            Status.StatusType.CLOSED -> showClosedDialog()
            Status.StatusType.BUSY -> if (cartManager.getItemCount() == 0) showRestaurantBusyDialog() else submitItems()
            else -> submitItems()
        }
    }

    private fun submitItems() {
        val items = ArrayList<CartItem>()
        getItemsView().forEach {
            // Rows with blank text after trimming, or with a quantity below 1, are skipped. For
            // example, "  " with quantity 2 and "Bread" with quantity 0 both add nothing. The
            // stored text is the untrimmed value.
            if (it.getItemText().trim().isNotEmpty() && it.getItemQuantity() >= 1) {
                val customItem = CustomItem(it.getItemText(), it.getItemQuantity())
                items.add(customItem.toCartLine(restaurant.restaurantId))
            }
        }

        if (items.isNotEmpty()) {
            // Only the first line is checked, because every line is built with the same
            // restaurantId.
            val item = items[0]

            if (cartManager.isSameRestaurant(item.item).not()) {
                showDifferentRestaurantDialog()
                return
            }
        }

        cartManager.setRestaurant(restaurant)
        items.forEach { cartManager.addItem(it) }

        // The event and the dismiss happen only when at least one line was added. If every row is
        // invalid, the sheet stays open.
        if (items.isNotEmpty()) {
            EventBus.getDefault().post(CartQuantity())
            dismiss()
        }
    }

    private fun getItemsView() = customItems

    fun showDifferentRestaurantDialog() {
        MaterialDialog.Builder(activity!!)
            .title(if (session.currentService == ServiceType.FOOD) R.string.item_from_different_restaurant else R.string.item_from_different_supermarket)
            .content(if (session.currentService == ServiceType.FOOD) R.string.item_from_different_restaurant_msg else R.string.item_from_different_supermarket_msg)
            .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
            .positiveText(R.string.yes)
            .negativeText(R.string.no)
            .onPositive { dialog, which -> onReplaceCartConfirmed(dialog, which) }
            .onNegative { dialog, which -> onReplaceCartCancelled(dialog, which) }
            .show()
    }

    private fun onReplaceCartConfirmed(dialog: MaterialDialog, which: DialogAction) {
        // After the cart is cleared, submitItems runs from the start again, rereading the rows and
        // repeating the same-restaurant check against the emptied cart.
        cartManager.clear()
        submitItems()
        dialog.dismiss()
    }

    private fun onReplaceCartCancelled(dialog: MaterialDialog, which: DialogAction) = dialog.dismiss()

    fun showRestaurantBusyDialog() {
        MaterialDialog.Builder(activity!!)
            .title(R.string.restaurant_is_busy)
            .content(R.string.restaurant_is_busy_message)
            .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
            .positiveText(R.string.continue_)
            .negativeText(R.string.cancel)
            .onPositive { dialog, which -> onBusyContinueConfirmed(dialog, which) }
            .onNegative { dialog, which -> onBusyCancelled(dialog, which) }
            .show()
    }

    private fun onBusyContinueConfirmed(dialog: MaterialDialog, which: DialogAction) {
        // Continuing past the busy warning calls submitItems directly, so the online and status
        // checks are not repeated, but the same-restaurant check still runs.
        submitItems()
        dialog.dismiss()
    }

    private fun onBusyCancelled(dialog: MaterialDialog, which: DialogAction) = dialog.dismiss()

    private fun showClosedDialog() {
        // Restaurant wording is used for the FOOD service, and store wording for any other
        // service.
        val title = if (session.currentService == ServiceType.FOOD) R.string.restaurant_is_closed else R.string.store_is_closed
        val message = if (session.currentService == ServiceType.FOOD) R.string.sorry_restaurant_is_closed else R.string.sorry_store_is_closed
        MaterialDialog.Builder(activity!!)
            .title(title)
            .content(message)
            .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
            .positiveText(R.string.ok)
            .onPositive { dialog, action -> onClosedOkClicked(dialog, action) }
            .show()
    }

    private fun onClosedOkClicked(dialog: MaterialDialog, action: DialogAction) = dialog.dismiss()

    fun showNoAddressDialog() {
        MaterialDialog.Builder(activity!!)
            .title(R.string.no_delivery_address)
            .content(R.string.please_select_valid_delivery_location)
            .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
            .positiveText(R.string.ok)
            .onPositive { dialog, which -> onNoAddressOkClicked(dialog, which) }
            .show()
    }

    private fun onNoAddressOkClicked(dialog: MaterialDialog, which: DialogAction) = dialog.dismiss()

    private fun expandBottomSheet(di: DialogInterface) {
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // The non-null assertion throws if the dialog has no design_bottom_sheet view.
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    companion object {

        @JvmStatic
        fun newInstance(restaurant: Restaurant): CustomItemsFragment {
            val args = Bundle()
            args.putSerializable("EXTRA_RESTAURANT", restaurant)

            val fragment = CustomItemsFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
