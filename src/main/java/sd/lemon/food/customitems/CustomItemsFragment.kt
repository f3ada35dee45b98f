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
import q0.f_2

import service.ServiceType

class CustomItemsFragment : BottomSheetDialogFragment() {

    private val containerId: Int = R.id.customItemsViewGroup
    private lateinit var cartManager: CartManager

    private val customItems: MutableList<CustomItemFragment> = ArrayList()
    private lateinit var session: Session
    private lateinit var restaurant: Restaurant

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws if "EXTRA_RESTAURANT" is missing, so this fragment must be built through
        // create().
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
        // Opens the sheet fully expanded on every show instead of at its default height.
        dialog.setOnShowListener { expandBottomSheet(it) }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts with one empty row, and the delete listener keeps at least one row.
        addItem()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun addItem() {
        val item = CustomItemFragment.create()
        customItems.add(item)

        // Removes the row and keeps at least one row on screen
        item.deleteListener = { fragment: CustomItemFragment ->
            customItems.remove(fragment)

            childFragmentManager.m().p(fragment).i()

            if (getItemsView().isEmpty()) addItem()
        }

        childFragmentManager.m()
            .b(containerId, item)
            .i()
    }

    @OnClick(R.id.addItemButton)
    fun onAddItemClicked() = addItem()

    @OnClick(R.id.addToCartButton)
    fun onAddToCartClicked() {

        // When Session.isOnline() is false, only the no-address dialog is shown and nothing is
        // added.
        if (Session.isOnline().not()) {
            showNoAddressDialog()
            return
        }

        // A null status falls to the else branch and submits directly.
        when (restaurant.status?.status) {
            Status.StatusType.CLOSED -> showClosedDialog()
            // The busy warning is shown only when the cart is empty; with items already in it, the
            // new lines are added straight away.
            Status.StatusType.BUSY -> if (cartManager.itemCount == 0) showRestaurantBusyDialog() else submitItems()
            else -> submitItems()
        }
    }

    private fun submitItems() {
        val items = ArrayList<CartItem>()
        getItemsView().forEach {
            // Rows with blank or whitespace-only text or a quantity below 1 are skipped. If every
            // row is skipped, nothing is added and the sheet stays open.
            if (it.itemText.trim().isNotEmpty() && it.itemQuantity >= 1) {
                val customItem = CustomItem(it.itemText, it.itemQuantity)
                items.add(customItem.toCartLine(restaurant.restaurantId))
            }
        }

        if (items.isNotEmpty()) {
            // All lines carry restaurant.restaurantId, so checking the first one covers them all.
            val item = items[0]

            if (cartManager.isSameRestaurant(item.item).not()) {
                showDifferentRestaurantDialog()
                return
            }
        }

        // Runs even when no lines passed the filter.
        cartManager.restaurant = restaurant
        items.forEach { cartManager.addItem(it) }

        if (items.isNotEmpty()) {
            // The event is posted and the sheet dismissed only when at least one line was added.
            EventBus.getDefault().j(CartQuantity())
            dismiss()
        }
    }

    /**
     * Returns the live list, not a copy, so callers see rows as they are added or removed.
     */
    private fun getItemsView() = customItems

    fun showDifferentRestaurantDialog() {
        // The font string needs a "/", and the part after the first one is used. "fonts/x.ttf"
        // gives "x.ttf"; a string without "/" throws.
        f_2.d_2(activity!!)
            .I(if (session.currentService == ServiceType.FOOD) R.string.item_from_different_restaurant else R.string.item_from_different_supermarket)
            .g(if (session.currentService == ServiceType.FOOD) R.string.item_from_different_restaurant_msg else R.string.item_from_different_supermarket_msg)
            .L(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
            .E(R.string.yes)
            .y(R.string.no)
            .B { dialog, which -> onReplaceCartConfirmed(dialog, which) }
            .A { dialog, which -> onReplaceCartCancelled(dialog, which) }
            .H()
    }

    private fun onReplaceCartConfirmed(dialog: f_2, which: DialogAction) {
        // The cart is emptied before submitting again, so the new lines are not mixed with the
        // other restaurant's items.
        cartManager.clear()
        submitItems()
        dialog.dismiss()
    }

    private fun onReplaceCartCancelled(dialog: f_2, which: DialogAction) = dialog.dismiss()

    fun showRestaurantBusyDialog() {
        f_2.d_2(activity!!)
            .I(R.string.restaurant_is_busy)
            .g(R.string.restaurant_is_busy_message)
            .L(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
            .E(R.string.continue_)
            .y(R.string.cancel)
            .B { dialog, which -> onBusyContinueConfirmed(dialog, which) }
            .A { dialog, which -> onBusyCancelled(dialog, which) }
            .H()
    }

    private fun onBusyContinueConfirmed(dialog: f_2, which: DialogAction) {
        // Skips the status check but still goes through the same-restaurant check in submitItems.
        submitItems()
        dialog.dismiss()
    }

    private fun onBusyCancelled(dialog: f_2, which: DialogAction) = dialog.dismiss()

    private fun showClosedDialog() {
        val title = if (session.currentService == ServiceType.FOOD) R.string.restaurant_is_closed else R.string.store_is_closed
        val message = if (session.currentService == ServiceType.FOOD) R.string.sorry_restaurant_is_closed else R.string.sorry_store_is_closed
        f_2.d_2(activity!!)
            .I(title)
            .g(message)
            .L(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
            .E(R.string.ok)
            .B { dialog, action -> onClosedOkClicked(dialog, action) }
            .H()
    }

    private fun onClosedOkClicked(dialog: f_2, action: DialogAction) = dialog.dismiss()

    fun showNoAddressDialog() {
        f_2.d_2(activity!!)
            .I(R.string.no_delivery_address)
            .g(R.string.please_select_valid_delivery_location)
            .L(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
            .E(R.string.ok)
            .B { dialog, which -> onNoAddressOkClicked(dialog, which) }
            .H()
    }

    private fun onNoAddressOkClicked(dialog: f_2, which: DialogAction) = dialog.dismiss()

    private fun expandBottomSheet(di: DialogInterface) {
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // Throws if the sheet view is not found under design_bottom_sheet.
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.H0(BottomSheetBehavior.STATE_EXPANDED)
    }

    companion object {

        @JvmStatic
        fun create(restaurant: Restaurant): CustomItemsFragment {
            val args = Bundle()
            args.putSerializable("EXTRA_RESTAURANT", restaurant)

            val fragment = CustomItemsFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
