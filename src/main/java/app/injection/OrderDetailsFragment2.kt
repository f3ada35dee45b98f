/*
 * Displays one food, chef or supermarket order on a details screen and acts as the view that
 * OrderDetailsPresenter drives. onViewCreated injects dependencies, attaches itself to the
 * presenter, reads the order and service type from the fragment arguments, and hands the order to
 * presenter.updateOrder. After that, the presenter calls back into the show and hide methods to
 * fill in prices, items, status progress, the chat badge and the user note. Cancelling takes
 * several steps: the confirmation dialog from showRefreshing asks the presenter for cancel
 * reasons, and the reason picked in showCancelReasons goes to presenter.cancelOrder. The
 * deliveryService field is shared by the status methods, which force-unwrap it, so it must be set
 * before they run.
 */
package app.injection

import android.app.ProgressDialog
import android.graphics.Paint
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar
import com.github.rahatarmanahmed.cpv.CircularProgressView
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import javax.inject.Inject

import app.config2.Session

import app.di.order.DaggerOrderComponent

import app.lemon.R
import sd.lemon.chat.MessagingActivity
import sd.lemon.commons.BaseFragment
import sd.lemon.commons.TimeUtil
import sd.lemon.domain.lemonservices.LemonService
import sd.lemon.food.domain.order.CancelReason
import sd.lemon.food.domain.order.OrderItem
import sd.lemon.food.domain.order.Order
import sd.lemon.food.orders.OrderListAdapter
import sd.lemon.food.orders.OrderStatusFormatter
import sd.lemon.food.rating.RatingFragment
import sd.lemon.food.talsazo.TalsaZoActivity
import sd.lemon.tickets.createticket.CreateTicketActivity

import analytics.LemonAnalytics

import chat2.ChatMessage

import events.CancelOrderEvent

import org.greenrobot.eventbus.EventBus

import com.afollestad.materialdialogs.MaterialDialog

import services.ServiceType

class OrderDetailsFragment2: BaseFragment(), OrderDetailsView {

    /**
     * Set by initDaggerComponent; any call before injection throws because the property is
     * lateinit.
     */
    @Inject
    lateinit var presenter: OrderDetailsPresenter

    @Inject
    lateinit var session: Session

    /**
     * Comes from the EXTRA_SERVICE argument or, if that is missing, is derived from the restaurant
     * category in onViewCreated. It stays null until then, and showStatus and showCancelSuccess
     * fail with a NullPointerException if they run before it is set.
     */
    private var deliveryService: ServiceType? = null
    /**
     * Assigned only by showProgressDialog, so dismissProgressDialog throws
     * UninitializedPropertyAccessException if it runs before the first show.
     */
    private lateinit var progressDialog: ProgressDialog
    /**
     * Holds the most recent cancel-reasons dialog; each call to showCancelReasons replaces the
     * reference.
     */
    private var cancelDialog: MaterialDialog? = null
    /**
     * US symbols keep the grouping separator a comma regardless of the device locale.
     */
    private val decimalSymbols = DecimalFormatSymbols(Locale.US)
    /**
     * Prints whole numbers with comma grouping and default HALF_EVEN rounding, for example 12345.6
     * becomes "12,346" and 999 stays "999".
     */
    private val priceFormat = DecimalFormat("#,###", decimalSymbols)

    private fun initDaggerComponent() {

        DaggerOrderComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this)
    }

    /**
     * The isShowing check makes a repeated dismiss harmless once a dialog exists.
     */
    private fun dismissProgressDialog() {
        if (progressDialog.isShowing) progressDialog.dismiss()
    }

    /**
     * Builds a new blocking spinner each time; with both cancel options off, the user cannot
     * dismiss it by touch or Back, so it stays until dismissProgressDialog runs.
     */
    private fun showProgressDialog() {
        progressDialog = ProgressDialog(activity)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog.setMessage(resources.getString(R.string.please_wait))
        progressDialog.isIndeterminate = true
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.setCancelable(false)
        progressDialog.show()
    }

    /**
     * Shows the cancelled state right after a successful client cancel, using the fixed
     * CANCELED_BY_CLIENT status instead of the order's own. It hides the progress bar and the
     * track, problem and resend controls in the same way as the cancelled branch of showStatus.
     */
    override fun showCancelSuccess() {
        val context = requireContext()
        val deliveryService = deliveryService
        // Throws if deliveryService is still null, which is why onViewCreated sets it before the
        // presenter gets the order.
        val statusText = OrderStatusFormatter.getStatusText(Order.Status.CANCELED_BY_CLIENT, deliveryService!!, context)

        requireView().findViewById<SegmentedProgressBar>(R.id.progress_order_status).visibility = View.GONE
        requireView().findViewById<MaterialButton>(R.id.btn_track_driver).visibility = View.GONE
        requireView().findViewById<View>(R.id.layout_order_problem).visibility = View.GONE
        val textStatus = requireView().findViewById<TextView>(R.id.text_status_order_details)
        textStatus.visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.btn_resend_order).visibility = View.GONE
        textStatus.text = statusText
        textStatus.setTextColor(OrderListAdapter.getStatusColor(Order.Status.CANCELED_BY_CLIENT, requireContext()))
    }

    /**
     * Fills the header, the three price rows, paid amounts, payment method and rate button from
     * the order, and wires the rate and chat click listeners. Each price row shows a
     * struck-through original next to a discounted price only when a discounted value exists and
     * differs from the original; otherwise it shows the plain price and hides the original.
     */
    override fun showOrderInfo(order: Order) {
        // For example an orderId of 123 is displayed as "#123".
        requireView().findViewById<TextView>(R.id.text_order_number).text = "#${order.orderId}"
        requireView().findViewById<TextView>(R.id.text_order_time).text = TimeUtil.getUpdatedTime(order.createdAt)
        // Raw enum text; showStatus later replaces it with formatted text for the in-progress and
        // completed statuses.
        requireView().findViewById<TextView>(R.id.text_order_status).text = order.getStatus().toString()

        // True only when every item has a non-null itemId, and true for an empty list. If any item
        // lacks an itemId, the product, total and paid amounts show "-" instead of a number.
        val isNotVariantOrder = order.orderItems.filter { it.itemId == null }.isEmpty()

        val orderPriceAfterDiscount = order.orderPriceAfterDiscount
        // For example orderPrice 3,000 with orderPriceAfterDiscount 2,500 shows "2,500" in the
        // price_sdg template and a struck-through "3,000" without it.
        if (orderPriceAfterDiscount != null && orderPriceAfterDiscount != order.orderPrice) {
            requireView().findViewById<TextView>(R.id.text_price_afterDiscount_product_order).text = if (isNotVariantOrder) String.format(getString(R.string.price_sdg),priceFormat.format(order.orderPriceAfterDiscount)) else "-"

            requireView().findViewById<TextView>(R.id.text_price_product_order).text = if (isNotVariantOrder) String.format("%s", priceFormat.format(order.orderPrice)) else "-"
            requireView().findViewById<TextView>(R.id.text_price_product_order).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.text_price_product_order).paintFlags = requireView().findViewById<TextView>(R.id.text_price_product_order).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            requireView().findViewById<TextView>(R.id.text_price_product_order).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.text_price_afterDiscount_product_order).text = if (isNotVariantOrder) String.format(getString(R.string.price_sdg),priceFormat.format(order.orderPrice)) else "-"
        }

        val deliveryPriceAfterDiscount = order.deliveryPriceAfterDiscount
        // Delivery prices are not gated by isNotVariantOrder, so they always show numbers.
        if (deliveryPriceAfterDiscount != null && deliveryPriceAfterDiscount != order.deliveryPrice) {
            requireView().findViewById<TextView>(R.id.text_price_afterDiscount_delivery_order).text = String.format(getString(R.string.price_sdg),priceFormat.format(order.deliveryPriceAfterDiscount))

            requireView().findViewById<TextView>(R.id.text_price_delivery_order).text = String.format("%s", priceFormat.format(order.deliveryPrice))
            requireView().findViewById<TextView>(R.id.text_price_delivery_order).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.text_price_delivery_order).paintFlags = requireView().findViewById<TextView>(R.id.text_price_product_order).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            requireView().findViewById<TextView>(R.id.text_price_delivery_order).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.text_price_afterDiscount_delivery_order).text = String.format(getString(R.string.price_sdg), priceFormat.format(order.deliveryPrice))
        }

        val totalPriceAfterDiscount = order.totalPriceAfterDiscount
        // totalPrice is a BigDecimal, since it is used with subtract below, and BigDecimal
        // equality also compares scale. So 100 and 100.00 count as different here and take the
        // discount branch.
        if (totalPriceAfterDiscount != null && totalPriceAfterDiscount != order.totalPrice) {
            requireView().findViewById<TextView>(R.id.text_price_afterDiscount_order_details).text = if (isNotVariantOrder) String.format(getString(R.string.price_sdg), priceFormat.format(order.totalPriceAfterDiscount)) else "-"

            requireView().findViewById<TextView>(R.id.text_price_order_details).text = if (isNotVariantOrder) String.format("%s", priceFormat.format(order.totalPrice)) else "-"
            requireView().findViewById<TextView>(R.id.text_price_order_details).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.text_price_order_details).paintFlags = requireView().findViewById<TextView>(R.id.text_price_product_order).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            requireView().findViewById<TextView>(R.id.text_price_order_details).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.text_price_afterDiscount_order_details).text = if (isNotVariantOrder) String.format(getString(R.string.price_sdg), priceFormat.format(order.totalPrice)) else "-"
        }

        // Discount equals total minus the discounted total, or zero when there is no discounted
        // total. For example 5,000 − 4,200 shows "800".
        requireView().findViewById<TextView>(R.id.text_discount_amount_order_details).text = String.format(getString(R.string.price_sdg), priceFormat.format(order.totalPrice.subtract(order.totalPriceAfterDiscount ?: order.totalPrice)))

        requireView().findViewById<TextView>(R.id.text_paid_cash_order_details).text = if (isNotVariantOrder) String.format(getString(R.string.price_sdg),priceFormat.format(order.paidCash)) else "-"

        requireView().findViewById<TextView>(R.id.text_paid_balance_order_details).text = if (isNotVariantOrder) String.format(getString(R.string.price_sdg),priceFormat.format(order.paidBalance)) else "-"

        // Unknown or unmapped payment method ids fall through to the cash-on-delivery label.
        requireView().findViewById<TextView>(R.id.text_payment_method_order_details).text = when (Order.PaymentMethod.fromId(order.paymentMethodId)) {
            Order.PaymentMethod.WALLET_CASH -> getString(R.string.wallet_cash)
            Order.PaymentMethod.WALLET -> getString(R.string.lemon_wallet)
            else -> getString(R.string.cash_on_delivery)
        }

        val isRated = order.rated

        // The rate button appears only for an order that is COMPLETED and not rated, where rated
        // is false or null; in every other case it is hidden.
        if (isRated != null && isRated) {
            requireView().findViewById<MaterialButton>(R.id.btn_rate_service_order_details).visibility = View.GONE
        } else if (isRated == null || !isRated) {
            if (order.getStatus() == Order.Status.COMPLETED) {
                requireView().findViewById<MaterialButton>(R.id.btn_rate_service_order_details).visibility = View.VISIBLE
            } else {
                requireView().findViewById<MaterialButton>(R.id.btn_rate_service_order_details).visibility = View.GONE
            }
        }

        requireView().findViewById<MaterialButton>(R.id.btn_rate_service_order_details).setOnClickListener {
            // newInstance may return null, in which case a tap does nothing.
            RatingFragment.newInstance(order)?.show(requireActivity().supportFragmentManager, "RATING_FRAGMENT")
        }

        requireView().findViewById<LinearLayout>(R.id.btn_chatting_order_details).setOnClickListener {
            // The presenter answers through showDriver, which opens the chat screen.
            presenter.showDriverInfo()
        }
    }

    /**
     * hideUserNote undoes both steps of this method.
     */
    override fun showUserNote(userNote: String) {
        requireView().findViewById<LinearLayout>(R.id.layout_user_note).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.text_user_note).text = userNote
    }

    override fun hideChat() {
        requireView().findViewById<LinearLayout>(R.id.btn_chatting_order_details).visibility = View.GONE
    }

    /**
     * The layout starts hidden from the view's point of view, and this method only ever makes it
     * visible.
     */
    override fun showEstimatedReadyTime(date: String) {
        requireView().findViewById<LinearLayout>(R.id.layout_estimated_time).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.text_estimated_time).text = date
    }

    /**
     * Maps the status to a progress bar step, an icon and labels. It starts by making the progress
     * bar, track button and problem layout visible so that a status change after a cancelled state
     * restores them. Segments run 1 for pending or reviewing, 2 for accepted or ready, 3 for
     * picked and 4 for completed. Any status not listed keeps the visible defaults without
     * updating the segment.
     */
    override fun showStatus(status: Order.Status?) {
        val context = requireContext()
        val deliveryService = deliveryService
        // Both force-unwraps throw on a null status or a null deliveryService.
        val statusText = OrderStatusFormatter.getStatusText(status!!, deliveryService!!, context)

        requireView().findViewById<SegmentedProgressBar>(R.id.progress_order_status).visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.btn_track_driver).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.layout_order_problem).visibility = View.VISIBLE

        when (status) {
            Order.Status.PENDING, Order.Status.REVIEWING -> {
                requireView().findViewById<SegmentedProgressBar>(R.id.progress_order_status).setCompletedSegments(1)
                requireView().findViewById<ImageView>(R.id.icon_progress_order_status).setImageDrawable(
                        ContextCompat.getDrawable(requireActivity(), R.drawable.ic_pending_order))
                requireView().findViewById<TextView>(R.id.text_progress_order_status).text = getString(R.string.pending)
                requireView().findViewById<TextView>(R.id.text_order_status).text = statusText
                // Resend is offered only while the order is still pending or under review.
                requireView().findViewById<MaterialButton>(R.id.btn_resend_order).visibility = View.VISIBLE
            }
            Order.Status.ACCEPTED_BY_RESTAURANT -> {
                requireView().findViewById<SegmentedProgressBar>(R.id.progress_order_status).setCompletedSegments(2)
                requireView().findViewById<ImageView>(R.id.icon_progress_order_status).setImageDrawable(
                        ContextCompat.getDrawable(requireActivity(), R.drawable.ic_accepted_order))
                requireView().findViewById<TextView>(R.id.text_progress_order_status).text = getString(R.string.accepted_by_restaurant)
                requireView().findViewById<TextView>(R.id.text_order_status).text = statusText
                requireView().findViewById<MaterialButton>(R.id.btn_resend_order).visibility = View.GONE
            }
            Order.Status.READY_BY_RESTAURANT -> {
                requireView().findViewById<SegmentedProgressBar>(R.id.progress_order_status).setCompletedSegments(2)
                requireView().findViewById<ImageView>(R.id.icon_progress_order_status).setImageDrawable(
                        ContextCompat.getDrawable(requireActivity(), R.drawable.ic_accepted_order))
                requireView().findViewById<TextView>(R.id.text_progress_order_status).text = getString(R.string.ready_by_restaurant)
                requireView().findViewById<TextView>(R.id.text_order_status).text = statusText
                requireView().findViewById<MaterialButton>(R.id.btn_resend_order).visibility = View.GONE
            }
            Order.Status.PICKED -> {
                requireView().findViewById<SegmentedProgressBar>(R.id.progress_order_status).setCompletedSegments(3)
                requireView().findViewById<ImageView>(R.id.icon_progress_order_status).setImageDrawable(
                        ContextCompat.getDrawable(requireActivity(), R.drawable.ic_pickedup_order))
                requireView().findViewById<TextView>(R.id.text_progress_order_status).text = getString(R.string.pickedup_by_captain)
                requireView().findViewById<TextView>(R.id.text_order_status).text = statusText
                requireView().findViewById<MaterialButton>(R.id.btn_resend_order).visibility = View.GONE
            }
            Order.Status.COMPLETED -> {
                requireView().findViewById<SegmentedProgressBar>(R.id.progress_order_status).setCompletedSegments(4)
                requireView().findViewById<ImageView>(R.id.icon_progress_order_status).setImageDrawable(
                        ContextCompat.getDrawable(requireActivity(), R.drawable.ic_delivered_order))
                requireView().findViewById<TextView>(R.id.text_progress_order_status).text = getString(R.string.completed)
                requireView().findViewById<TextView>(R.id.text_order_status).text = statusText
                // A delivered order needs no tracking, so only this branch hides the track button.
                requireView().findViewById<MaterialButton>(R.id.btn_track_driver).visibility = View.GONE
                requireView().findViewById<MaterialButton>(R.id.btn_resend_order).visibility = View.GONE
            }
            // Every cancellation, rejection and timeout status drops the progress UI and shows the
            // coloured status text instead.
            Order.Status.CANCELED_BY_RESTAURANT, Order.Status.CANCELED_BY_CLIENT, Order.Status.TIMED_OUT_BY_RESTAURANT,
            Order.Status.REJECTED_BY_RESTAURANT, Order.Status.CANCELED_BY_SUPERVISOR -> {
                requireView().findViewById<SegmentedProgressBar>(R.id.progress_order_status).visibility = View.GONE
                requireView().findViewById<MaterialButton>(R.id.btn_track_driver).visibility = View.GONE
                requireView().findViewById<View>(R.id.layout_order_problem).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.text_status_order_details).visibility = View.VISIBLE
                requireView().findViewById<MaterialButton>(R.id.btn_resend_order).visibility = View.GONE

            }
            else -> {
            }
        }

        // Runs for every status, including those that fell into the empty else branch.
        requireView().findViewById<TextView>(R.id.text_status_order_details).text = statusText

        requireView().findViewById<TextView>(R.id.text_status_order_details).setTextColor(OrderListAdapter.getStatusColor(status, requireContext()))

    }

    override fun showChat() {
        requireView().findViewById<LinearLayout>(R.id.btn_chatting_order_details).visibility = View.VISIBLE
    }

    /**
     * A null message hides the unread-count badge. A non-null message shows the count and plays
     * the received-message sound on every call, even if the count did not change.
     */
    override fun showLastMessage(message: ChatMessage?, unreadMessagesCount: Int) {
        if (message == null) {
            requireView().findViewById<CardView>(R.id.card_number_of_messages_order_details).visibility = View.GONE
        } else {
            requireView().findViewById<CardView>(R.id.card_number_of_messages_order_details).visibility = View.VISIBLE
            val messageCountTextView = requireView().findViewById<TextView>(R.id.text_number_of_messages_order_details)
            messageCountTextView.text = unreadMessagesCount.toString()

            val audioUri = Uri.parse(String.format(Locale.US, "android.resource://%s/%s", "sd.lemon", R.raw.message_received))
            if (audioUri != null) {
                // MediaPlayer.create returns null when the sound cannot be prepared, and then no
                // sound is played.
                val mediaPlayer = MediaPlayer.create(requireContext(), audioUri)
                if (mediaPlayer != null) {
                    mediaPlayer.setLooping(false)
                    // Releases the player once playback ends; the local reference is not kept
                    // anywhere else.
                    mediaPlayer.setOnCompletionListener { it.release() }
                    mediaPlayer.start()
                }
            }
        }
    }

    override fun showCancelProgress() {
        requireView().findViewById<CircularProgressView>(R.id.progress_cancel_order).visibility = View.VISIBLE
    }

    override fun showErrorResource(resId: Int) {

    }

    override fun hideLoading() {
        // Hides the same spinner that showCancelProgress shows.
        requireView().findViewById<CircularProgressView>(R.id.progress_cancel_order).visibility = View.GONE
    }

    override fun showErrorMessage(message: String) {
        // The dismiss action has an empty handler; tapping it only closes the snackbar.
        Snackbar.make(requireView().findViewById<LinearLayout>(R.id.rootView), message, Snackbar.LENGTH_LONG).setAction(R.string.dismiss) { }.show()
    }

    override fun showDriver(channelId: String?, driverName: String?, driverAvatar: String?, driverMobile: String?) {
        // Throws if channelId is null; the driver name, mobile and avatar may be null.
        startActivity(MessagingActivity.createIntent(requireContext(),
                channelId!!, driverName, driverMobile, driverAvatar))
    }

    override fun showTimeoutMessage() {
    }

    override fun hideUserNote() {
        requireView().findViewById<LinearLayout>(R.id.layout_user_note).visibility = View.GONE
        // Clears the text as well as hiding it, so a later showUserNote starts fresh.
        requireView().findViewById<TextView>(R.id.text_user_note).text = ""
    }

    /**
     * Opens a single-choice list of cancel reasons with nothing preselected.
     */
    override fun showCancelReasons(cancelReasons: List<CancelReason>) {
        // The app_font string is split on "/" and element 1 is used for both typefaces. For
        // example "fonts/x.ttf" gives "x.ttf"; a value without "/" throws
        // IndexOutOfBoundsException.
        this.cancelDialog = MaterialDialog.Builder(activity!!)
                .typeface(getString(R.string.app_font).split("/".toRegex()).toTypedArray()[1], getString(R.string.app_font).split("/".toRegex()).toTypedArray()[1])
                .title(R.string.enter_cancel_reason)
                .items(cancelReasons)
                .itemsCallbackSingleChoice(-1) { _, _, which, _ ->
                    if (which >= 0 && which < cancelReasons.size) {
                        // Only an index inside the list reaches analytics and the cancel request;
                        // with the initial selection of -1, the callback returns false and no
                        // cancel is sent.
                        val cancelReason = cancelReasons[which]
                        LemonAnalytics.TaxiEvents.logger.cancelOrder()
                        // On success the presenter is expected to call showCancelSuccess, which
                        // needs deliveryService.
                        presenter.cancelOrder(cancelReason)
                        return@itemsCallbackSingleChoice true
                    } else {
                        return@itemsCallbackSingleChoice false
                    }
                }
                .positiveText(R.string.select)
                .show()
    }

    /**
     * Rebuilds the item list from scratch; removeAllViews first keeps repeated calls from stacking
     * duplicate rows.
     */
    override fun showOrderItems(orderItems: List<OrderItem>) {
        requireView().findViewById<LinearLayout>(R.id.layout_order_items).removeAllViews()
        orderItems.forEachIndexed { index, orderItem ->
            val view = LayoutInflater.from(context).inflate(R.layout.item_order_item, null, false)
            val textQuantity = view.findViewById<TextView>(R.id.text_order_item_quantity)
            val textDivider = view.findViewById<View>(R.id.divider_order_item)
            val textName = view.findViewById<TextView>(R.id.text_order_item_name)
            val textOptions = view.findViewById<TextView>(R.id.text_order_item_options)
            val textPrice = view.findViewById<TextView>(R.id.text_order_item_price)
            val textoldPrice= view.findViewById<TextView>(R.id.text_order_old_item_price)

            // The last row has no divider below it.
            if ((orderItems.size - 1) == index) textDivider.visibility = View.GONE

            textoldPrice.paintFlags = textoldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            textQuantity.text = orderItem.qty.toString()
            textName.text = orderItem.item.name

            // A null optionValues shows the no-extras label, while an empty list joins to an empty
            // string. The !! throws if any option group has null values.
            textOptions.text = orderItem.optionValues
                    ?.map { it.values!! }
                    ?.flatten()
                    ?.joinToString { it.name }
                    ?: getString(R.string.no_extras)

            // An item without an itemId shows "-" as its price, which matches the "-" used for the
            // order totals by isNotVariantOrder.
            if (orderItem.itemId != null) {
                // Falls back to the item's computed total when no itemValuesPrice is set.
                var price = if (orderItem.itemValuesPrice != null)
                    orderItem.itemValuesPrice
                else
                    orderItem.getTotalPrice().toDouble()
                // For example itemValuesPrice 2,000 with itemValuesPriceAfterDiscount 1,500 shows
                // "1,500" as the price and a struck-through "2,000" as the old price.
                if (orderItem.itemValuesPriceAfterDiscount != null && orderItem.itemValuesPriceAfterDiscount != orderItem.itemValuesPrice) {
                    price = orderItem.itemValuesPriceAfterDiscount
                }

                textPrice.text = String.format(getString(R.string.price_sdg),priceFormat.format(price))

                // The old price needs both values present and different; a discount without a base
                // price still changes the shown price but shows no old price.
                if (orderItem.itemValuesPriceAfterDiscount != null && orderItem.itemValuesPrice != null && orderItem.itemValuesPriceAfterDiscount != orderItem.itemValuesPrice) {
                    textoldPrice.visibility = View.VISIBLE
                    textoldPrice.text = priceFormat.format(orderItem.itemValuesPrice?.toInt())
                } else {
                    textoldPrice.visibility = View.GONE
                }

            } else {
                textPrice.text = "-"
            }

            // Rows are added in list order, so the display order follows orderItems.
            requireView().findViewById<LinearLayout>(R.id.layout_order_items).addView(view)
        }
    }

    override fun hideCancelReasonsProgress() {
        // Requires that showCancelReasonsProgress has already run, because progressDialog is
        // lateinit.
        dismissProgressDialog()
    }

    override fun showCancelReasonsProgress() {
        // Each call builds a new dialog and overwrites the field.
        showProgressDialog()
    }

    /**
     * Shows the cancel confirmation; nothing happens when the fragment has no activity. Choosing
     * yes posts a CancelOrderEvent on the default EventBus, then asks the presenter for cancel
     * reasons, which later arrive in showCancelReasons.
     */
    override fun showRefreshing() {
        activity?.let {  MaterialDialog.Builder(it)
                .typeface(getString(R.string.app_font).split("/".toRegex()).toTypedArray()[1], getString(R.string.app_font).split("/".toRegex()).toTypedArray()[1])
                .title(R.string.cancel_order)
                .content(R.string.confirm_cancel_order)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive { dialog, _ ->
                    EventBus.getDefault().post(CancelOrderEvent())
                    presenter.loadCancelReasons();
                    dialog.dismiss()
                }
                .onNegative { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
    }

    /**
     * Only inflates the layout; all wiring waits for onViewCreated, where requireView is
     * available.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_food_order_details, container, false)
    }

    /**
     * The order of steps matters: injection before attachView, and deliveryService before
     * updateOrder, so that presenter callbacks find both the presenter and the service type ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDaggerComponent()
        presenter.attachView(this)
        // The cast throws if EXTRA_ORDER is missing, so the fragment should be built through
        // create.
        val order = arguments?.get(EXTRA_ORDER) as Order
        deliveryService = arguments?.get(EXTRA_SERVICE) as ServiceType?
        if (deliveryService == null) {
            // Matches the restaurant category id as a string. A null category becomes "null",
            // matches nothing and falls back to FOOD, as does any unknown id.
            deliveryService = when (order.restaurant.category?.categoryId.toString()) {
                ServiceType.FOOD.categoryId -> ServiceType.FOOD
                ServiceType.LEMON_CHEF.categoryId -> ServiceType.LEMON_CHEF
                ServiceType.SUPERMARKET.categoryId -> ServiceType.SUPERMARKET
                else -> ServiceType.FOOD
            }
        }
        presenter.updateOrder(order)
        StringBuilder().append("order: ").append(order.orderItems.firstOrNull()?.item?.nameAr).append(", service: ").append(deliveryService?.name)
        // Colours the status text from the order's own status before showStatus runs; a null
        // status throws.
        requireView().findViewById<TextView>(R.id.text_status_order_details).setTextColor(OrderListAdapter.getStatusColor(order.getStatus()!!, requireContext()))

        requireView().findViewById<MaterialButton>(R.id.btn_track_driver).setOnClickListener {
            // Opens tracking for this order and passes the resolved service type.
            startActivity(TalsaZoActivity.newIntent(requireContext(), order.orderId, deliveryService))
        }

        requireView().findViewById<MaterialButton>(R.id.btn_order_problem).setOnClickListener {
            // This mapping reads order.categoryId, not the restaurant category used above, and
            // defaults to FOOD for unknown ids.
            val service: LemonService = when (order.categoryId.toString()) {
                ServiceType.FOOD.categoryId -> LemonService.FOOD
                ServiceType.LEMON_CHEF.categoryId -> LemonService.CHEF
                ServiceType.SUPERMARKET.categoryId -> LemonService.MART
                else -> LemonService.FOOD
            }
            startActivity(CreateTicketActivity.getIntent(requireContext(), service, order.orderId))
        }

        requireView().findViewById<MaterialButton>(R.id.btn_resend_order).setOnClickListener {
            // Only the pending and reviewing branch of showStatus makes this button visible.
            presenter.onRetry()
        }


        // Logs one order-details view per view creation under the matching service; the else
        // branch returns early, which here only skips logging.
        when (deliveryService) {
            ServiceType.FOOD -> LemonAnalytics.FoodEvents.logger.viewOrderDetails()
            ServiceType.SUPERMARKET -> LemonAnalytics.MartEvents.logger.viewOrderDetails()
            ServiceType.LEMON_CHEF -> LemonAnalytics.ChefEvents.logger.viewOrderDetails()
            else -> return
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches in onDestroy rather than onDestroyView, so the presenter stays attached while
        // the fragment object exists.
        presenter.detachView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The argument keys are shared by create, which writes them, and onViewCreated, which reads
     * them.
     */
    companion object {

        private const val EXTRA_ORDER = "EXTRA_ORDER"
        private const val EXTRA_SERVICE = "EXTRA_SERVICE"

        @JvmStatic
        fun create(order: Order, deliveryService: ServiceType): OrderDetailsFragment2 {
            val orderDetailsFragment = OrderDetailsFragment2()
            val args = Bundle()
            args.putSerializable(EXTRA_ORDER, order)
            args.putSerializable(EXTRA_SERVICE, deliveryService)
            orderDetailsFragment.arguments = args
            return orderDetailsFragment
        }
    }
}
