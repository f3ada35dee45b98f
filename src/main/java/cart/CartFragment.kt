/*
 * Runs the cart screen, showing cart entries, delivery timing, payment method, restaurant note and
 * call number, and lets the user submit the order. Clicks and dialog results go to the injected
 * CartPresenter, which calls back into the CartView methods here to change what is shown.
 * onViewCreated must inject via Dagger, build the adapter and attach the presenter before
 * initialize is called, because later steps read the injected fields. The fragment registers on
 * the default EventBus in onStart and unregisters in onDestroy, so a PaymentCompletedEvent
 * received anywhere in between makes the presenter reload the cart.
 */
package cart

import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.LemonAnalytics
import analytics.PhoneNumberValidator
import app.checkout.di.CheckoutModule
import app.checkout.di.DaggerCheckoutComponent
import app.config2.Session
import kotlinx.android.synthetic.main.fragment_cart.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.afollestad.materialdialogs.MaterialDialog
import app.lemon.R
import sd.lemon.commons.BaseActivity
import sd.lemon.commons.BaseFragment
import sd.lemon.commons.MobileNumberPickerFragment
import sd.lemon.commons.NotePickerFragment
import sd.lemon.food.domain.order.Order
import sd.lemon.food.domain.order.OrderCartItem
import sd.lemon.food.domain.order.TopupMethods
import sd.lemon.food.orderdetails.OrderDetailsActivity
import sd.lemon.mypoints.PaymentCompletedEvent
import sd.lemon.mypoints.RechargeWalletOptionsSheet
import services.ServiceType
import java.math.BigDecimal
import java.util.Locale
import javax.inject.Inject

class CartFragment : BaseFragment(), CartView {

    /**
     * Set only by initDaggerComponent in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException, which includes onDestroy if the view was never
     * created.
     */
    @Inject
    lateinit var presenter: CartPresenter

    /**
     * Built in initRecyclerView; showCartItems and showPromoApplied assume it exists, so the
     * presenter must not call them before onViewCreated has run.
     */
    lateinit var adapter: CartAdapter

    /**
     * Read for currentService to pick which analytics logger gets each event, and passed into the
     * adapter.
     */
    @Inject
    lateinit var session: Session

    @Inject
    lateinit var phoneNumberValidator: PhoneNumberValidator

    /**
     * Null until showOrderLoading runs; each call replaces the reference, so hideOrderLoading only
     * dismisses the most recent loading dialog.
     */
    private var progressDialog: MaterialDialog? = null

    companion object {
        private val TAG = "CartFragment"
        /**
         * Exposes the same string used as the log tag, which callers can use as a fragment tag.
         */
        fun getTag(): String {
            return TAG
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_cart, container, false)
        return view
    }


    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a still-open loading dialog so it does not outlive the fragment, then stops
        // events and detaches the presenter so no callback reaches a destroyed view.
        hideOrderLoading()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        presenter.detachView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, and EventBus throws if the same
        // subscriber registers twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe
    fun onTopUpSuccess(event: PaymentCompletedEvent) {
        // Asks the presenter to reload the cart after a payment completes, so balance-dependent
        // totals and options are refreshed.
        presenter.onCartUpdated()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection comes first because initRecyclerView passes session to the adapter and the
        // lines below use presenter.
        initDaggerComponent()
        initRecyclerView()
        // If the fragment has no context the resolver is null; the resulting id is passed to the
        // presenter as is.
        val deviceId = Settings.Secure.getString(context?.contentResolver,
                Settings.Secure.ANDROID_ID)
        // The view is attached before initialize, so any callbacks fired during initialization
        // have a view to update.
        presenter.attachView(this)
        // Passes the device id and a fixed second argument to the presenter.
        presenter.initialize(deviceId, "89")

        btn_add_order.setOnClickListener {
            presenter.onPaymentOptionsClick()
        }

        btn_retry.setOnClickListener {
            presenter.onCartUpdated()
        }

        btn_update_delivery.setOnClickListener {
            presenter.updateDeliveryOptions()
        }

        ll_delivery_options.setOnClickListener {
            presenter.updateDeliveryOptions()
        }

        btn_call.setOnClickListener {
            presenter.callRestaurant()
        }

        // Logs one screen-view analytics event that depends on the active service; any other
        // service logs nothing.
        when (session.currentService) {
            ServiceType.FOOD ->{
                LemonAnalytics.FoodEvents.logger.viewCart()
            }

            ServiceType.SUPERMARKET ->{
                LemonAnalytics.MartEvents.logger.viewTracking()
            }

            ServiceType.LEMON_CHEF ->{
                LemonAnalytics.ChefEvents.logger.viewTracking()
            }

            else -> {
            }
        }

        tv_restaurant_note_desc.setOnClickListener {
            presenter.showRestaurantNote()
        }

        btn_payment_method.setOnClickListener {
            presenter.showPaymentDetails()
        }
    }


    private fun initDaggerComponent() {
        DaggerCheckoutComponent.builder()
                .appComponent(appComponent)
                .checkoutModule(CheckoutModule())
                .build()
                .inject(this)
    }

    private fun initRecyclerView() {
        val cartEntities = ArrayList<CartEntity>()
        // The adapter starts with an empty list; real entries arrive later through showCartItems.
        adapter = CartAdapter(cartEntities, activity as Context, object : CartItemListener {
            // Opens a text input dialog for a promo code; inputRange makes the dialog enforce 3 to
            // 10 characters and mark out-of-range input in red.
            override fun clearCart() {
                MaterialDialog.Builder(requireContext())
                        .title(R.string.promo_code)
                        .typeface(getString(R.string.app_font).split("/".toRegex()).toTypedArray()[1], getString(R.string.app_font).split("/".toRegex()).toTypedArray()[1])
                        .content(R.string.input_promo_code)
                        .negativeText(R.string.cancel)
                        .onNegative { dialog, _ ->
                            dialog.dismiss()
                        }
                        .inputRange(3, 10, R.color.red)
                        .inputType(InputType.TYPE_CLASS_TEXT).input(null, null, false) { dialog, input ->
                            val text = input.toString()
                            // Because empty input is not allowed, this check is only a guard;
                            // blank text does nothing and leaves the dialog open.
                            if (!TextUtils.isEmpty(text)) {
                                // Regex.matches needs the whole trimmed text to fit, so
                                // surrounding spaces do not count toward the 3 to 10 length.
                                val isValid = Regex("[a-zA-Z 0-9]{3,10}").matches(text.trim())
                                // For example "SAVE-10" fails because a hyphen is outside the
                                // allowed class, so a toast appears and the dialog stays open;
                                // "SAVE10" closes it and is sent to the presenter.
                                if (isValid) {
                                    dialog.dismiss()
                                    presenter.applyPromoCode(text.trim())
                                } else {
                                    showErrorResource(R.string.invalid_promo_code)
                                }
                            }
                        }.show()
            }

            override fun onItemDeleted(cartItem: CartItem) {
                Log.d(TAG, "onCartItemDeleted: $cartItem")
                // Logs the removal under the active service's logger before the presenter changes
                // the cart.
                when (session.currentService) {
                    ServiceType.FOOD ->{
                        LemonAnalytics.FoodEvents.logger.removeFromCart(cartItem)
                    }

                    ServiceType.SUPERMARKET ->{
                        LemonAnalytics.MartEvents.logger.removeFromCart(cartItem)
                    }

                    ServiceType.LEMON_CHEF ->{
                        LemonAnalytics.ChefEvents.logger.removeFromCart(cartItem)
                    }

                    else -> {
                    }
                }
                // The presenter receives the item's pickedCount, not the CartItem; increment and
                // decrement below do the same.
                presenter.removeItem(cartItem.pickedCount)
            }

            override fun incrementItem(cartItem: CartItem) {
                Log.d(TAG, "onCartItemIncrease: $cartItem")
                presenter.increaseItem(cartItem.pickedCount)
            }

            override fun decrementItem(cartItem: CartItem) {
                Log.d(TAG, "onCartItemDecreased: $cartItem")
                presenter.decreaseItem(cartItem.pickedCount)
            }
        }, session)
        // The recycler is initialised with an empty callback; the empty view set next is shown
        // whenever updateState finds no items.
        statefulRecyclerView.init(adapter) {
        }

        // Inflated with a null parent, so layout params from the root of view_empty_cart are not
        // applied against a container.
        val view = LayoutInflater.from(activity).inflate(R.layout.view_empty_cart, null, false)
        statefulRecyclerView.setEmptyView(view)

        val layoutManager = LinearLayoutManager(activity)
        statefulRecyclerView.recyclerView.layoutManager = layoutManager
    }

    override fun showTimeoutMessage() {
        Toast.makeText(activity, R.string.error_timeout, Toast.LENGTH_SHORT).show()
    }

    override fun showEmptyCartScreen() {
        // Lets the recycler switch to its empty view, then hides every ordering control so nothing
        // can be submitted.
        statefulRecyclerView.updateState()
        btn_add_order.visibility = View.GONE
        btn_retry.visibility = View.GONE
        progress.visibility = View.GONE
        ll_delivery_options.visibility = View.GONE
        ll_header_restaurant.visibility = View.GONE
        tv_estimated_error.visibility = View.GONE
        ll_payment_details.visibility = View.GONE
        ll_footer.visibility = View.GONE
    }


    override fun showOrderError(errorMessage: String?) {
        errorMessage?.let {
            (activity as AppCompatActivity)
                    .let {
                        // Shows the message in an OK-only dialog; a null message shows nothing.
                        // The host must be an AppCompatActivity or the cast throws.
                        MaterialDialog.Builder(it)
                                .content(errorMessage)
                                .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
                                .positiveText(R.string.ok)
                                .onPositive { dialog, which ->
                                    dialog.dismiss()
                                }
                                .show()
                    }
        }
    }

    override fun showProgress() {
        progress?.let { it.visibility = View.VISIBLE }
    }

    override fun showTotal(total: BigDecimal) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale, so the
        // formatted total looks the same on every device.
        btn_add_order.text = getString(R.string.submit_order) + " ● " + String.format(Locale.US, getString(R.string.price_sdg), total)
    }

    override fun hideProgress() {
        progress?.let { it.visibility = View.GONE }
    }

    override fun showUnknownError() {
        btn_retry?.let { it.visibility = View.VISIBLE }
    }

    override fun showCartItems(cartEntities: ArrayList<CartEntity>) {
        // A list with at least one entry shows the submit button, delivery row, header, payment
        // details and footer; an empty list hides them all.
        btn_add_order.visibility = if (cartEntities.size > 0) View.VISIBLE else View.GONE
        ll_delivery_options.let { it.visibility = if (cartEntities.size > 0) View.VISIBLE else View.GONE }
        ll_header_restaurant.let { it.visibility = if (cartEntities.size > 0) View.VISIBLE else View.GONE }
        ll_payment_details.let { it.visibility = if (cartEntities.size > 0) View.VISIBLE else View.GONE }
        ll_footer.let { it.visibility = if (cartEntities.size <= 0) View.GONE else View.VISIBLE }
        // The adapter is updated before updateState so the empty-view check sees the new list.
        adapter.update(cartEntities)
        statefulRecyclerView.updateState()
    }

    override fun showOrderItems(items: List<OrderCartItem>) {
        // Only reports the order items to analytics for the active service; nothing on screen
        // changes.
        when (session.currentService) {
            ServiceType.FOOD ->{
                LemonAnalytics.FoodEvents.logger.viewOrderItems(items)
            }

            ServiceType.SUPERMARKET ->{
                LemonAnalytics.MartEvents.logger.viewOrderItems(items)
            }

            ServiceType.LEMON_CHEF ->{
                LemonAnalytics.ChefEvents.logger.viewOrderItems(items)
            }

            else -> {
            }
        }
    }

    override fun showOrderSuccess(order: Order) {
        startActivity(OrderDetailsActivity.buildIntent(requireContext(), order, session.currentService))
    }

    override fun showPaymentOptions(paymentMethod: Order.PaymentMethod, userBalance: BigDecimal, totalPrice: BigDecimal, topupMethods: TopupMethods) {
        // The sheet is built from the current method, wallet balance, order total and top-up
        // methods supplied by the presenter.
        val paymentMethodSheet = PaymentMethodSheet.Factory.create(paymentMethod, userBalance, totalPrice, topupMethods)
        paymentMethodSheet.setListener(object : PaymentMethodSheet.Listener {
            // The payment sheet is closed before the recharge options open, so only one bottom
            // sheet is visible at a time.
            override fun onTopupRequested() {
                paymentMethodSheet.dismiss()
                val dialog = RechargeWalletOptionsSheet.newInstance()
                dialog.show(childFragmentManager, "RechargeWalletOptionsDialog")
            }

            override fun onPaymentMethodSelected(paymentMethod: Order.PaymentMethod) {
                // Only records the choice; the sheet is not dismissed here.
                presenter.setPaymentMethod(paymentMethod)
            }
        })
        paymentMethodSheet.show(childFragmentManager, "PaymentMethodsDialog")
    }

    override fun showNote(restaurantNote: String?) {
        val notePickerFragment = NotePickerFragment.getInstance(restaurantNote, getString(R.string.restaurant_note_desc))
        notePickerFragment.setOnSubmitNoteListener {
            // A null or empty note brings back the placeholder text and stores null, so the
            // presenter never keeps an empty string as a note.
            if (TextUtils.isEmpty(it)) {
                tv_restaurant_note.setText(R.string.restaurant_note_desc)
                presenter.setRestaurantNote(null)
            } else {
                tv_restaurant_note.text = it
                presenter.setRestaurantNote(it)
            }
        }
        notePickerFragment.show(childFragmentManager, "restaurant_note_dialog")
    }

    override fun clearErrors() {
        textViewInputLayout?.let { it.visibility = View.GONE }
    }

    override fun closeCart() {
        // Finishes the host activity only while the fragment is attached; otherwise the call does
        // nothing.
        activity?.let {
            it.finish()
        }
    }

    override fun showEmptyState() {
        tv_estimated_error.visibility = View.GONE
    }

    override fun showPromoApplied(code: String) {
        adapter.setPromoCode(code)
    }

    override fun showDeliveryOptions(deliveryOptionNow: Boolean, deliveryOptionLater: Boolean) {
        OrderDateTimeSheet.Factory.create(deliveryOptionNow, deliveryOptionLater, object : OrderDateTimeSheet.Listener {
            // Each choice is reported to the presenter before the sheet is dismissed.
            override fun onNowSelected(datetimeSheet: OrderDateTimeSheet) {
                presenter.selectDeliveryNow()
                datetimeSheet.dismiss()
            }

            override fun onLaterSelected(datetimeSheet: OrderDateTimeSheet) {
                presenter.selectDeliveryLater()
                datetimeSheet.dismiss()
            }
        }).show(childFragmentManager, "DELIVERY_OPTION_DIALOG")
    }


    override fun disableSubmit() {
        // Hides retry as well as disabling submit, so neither action can run while submit is
        // blocked.
        btn_retry?.let { it.visibility = View.GONE }
        btn_add_order?.let { it.isEnabled = false }
    }

    override fun enableSubmit() {
        // Enabling submit also shows textViewInputLayout, which clearErrors hides again.
        textViewInputLayout?.let { it.visibility = View.VISIBLE }
        btn_add_order?.let { it.isEnabled = true }
    }

    override fun showOrderLoading() {
        (activity as AppCompatActivity)
                .let {
                    // Not cancelable by back press or outside touch, so the user cannot leave it
                    // while the order is sent; only hideOrderLoading or onDestroy closes it.
                    progressDialog = MaterialDialog.Builder(it)
                            .title(R.string.submit_order)
                            .content(R.string.please_wait)
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
                            .progress(true, 0)
                            .show()
                }
    }

    override fun hideOrderLoading() {
        progressDialog?.let {
            // The isShowing check avoids dismissing a dialog that is already closed.
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * The host must be a BaseActivity; its logout handles the move to login.
     */
    override fun showLoginScreen() {
        (activity as BaseActivity).logout()
    }

    override fun showErrorMessage(errorMessage: String?) {
        errorMessage?.let {
            (activity as AppCompatActivity)
                    .let {
                        MaterialDialog.Builder(it)
                                .title(R.string.submit_order_failed)
                                .content(errorMessage)
                                .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
                                .positiveText(R.string.ok)
                                .onPositive { dialog, which ->
                                    dialog.dismiss()
                                }
                                .show()
                    }
        }
    }

    override fun showPaymentMethods() {
        (activity as AppCompatActivity)
                .let {
                    // Asks for confirmation; only the positive button submits the order, and the
                    // dialog closes right after the presenter is called.
                    MaterialDialog.Builder(it)
                            .title(R.string.submit_order)
                            .content(R.string.confirm_submit_order)
                            .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
                            .positiveText(R.string.submit_order)
                            .negativeText(R.string.no)
                            .onPositive { dialog, _ ->
                                presenter.submitOrder()
                                dialog.dismiss()
                            }
                            .onNegative { dialog, _ ->
                                dialog.dismiss()
                            }
                            .show()
                }
    }

    override fun showErrorResource(resId: Int) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show()
    }

    override fun setPaymentMethod(paymentMethod: Order.PaymentMethod) {
        tv_payment_method.let {
            // Written as an exhaustive when expression, so a new PaymentMethod constant will not
            // compile until it is mapped to a label here.
            val nameId = when (paymentMethod) {
                Order.PaymentMethod.WALLET_CASH -> R.string.wallet_cash
                Order.PaymentMethod.CASH -> R.string.cash_on_delivery
                Order.PaymentMethod.WALLET -> R.string.lemon_wallet
            }
            it.text = getString(nameId)
        }
    }

    override fun showDeliveryOption(res: Int, deliveryNow: Boolean) {
        tv_delivery_option.let {
            it.setText(res)
        }
        tv_estimated_error.let {
            // The estimated-time warning is shown only for delivery later; delivery now hides it.
            it.visibility = if (deliveryNow) View.GONE else View.VISIBLE
        }
    }

    override fun showCallNumber(callNumber: String) {
        tv_call.text = callNumber
    }

    override fun callRestaurant(callNumber: String?) {
        // Opens a number picker prefilled with the current number; the submitted number is passed
        // to the presenter to store.
        val mobileNumberPickerFragment = MobileNumberPickerFragment.getInstance(callNumber, getString(R.string.food_confirm_call_number))
        mobileNumberPickerFragment.setOnSubmitPhoneNumberListener { presenter.setCallNumber(it) }
        mobileNumberPickerFragment.show(childFragmentManager, "CHANGE_CALL_NUMBER_DIALOG")
    }


}
