/*
 * Shows a bottom-sheet dialog that collects a 1 to 5 order rating, then a 1 to 5 delivery rating,
 * for one order and passes them with a note to a RatingPresenter. newInstance stores the order in
 * the arguments, and onViewCreated injects the presenter, hands it the order and wires the star
 * rows. Star clicks write the presenter's orderRating or driverRating, where 0 counts as not
 * chosen, and restyle that row. The next button moves from the order step to the delivery step,
 * the rate button validates and calls submitRating, and the presenter answers through the
 * RatingView callbacks.
 */
package sd.lemon.food.rating

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import butterknife.ButterKnife
import butterknife.OnClick

import com.afollestad.materialdialogs.MaterialDialog
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar

import de.hdodenhof.circleimageview.CircleImageView

import java.math.BigDecimal

import javax.inject.Inject

import kotlin.jvm.JvmStatic

import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.app.LemonApp
import sd.lemon.food.domain.order.Order

import com.squareup.picasso.Picasso

import rating.DaggerRatingComponent
import rating.RatingModule

class RatingFragment : BottomSheetDialogFragment(), RatingView {

    /**
     * Set only by initDaggerComponent in onViewCreated; any use before that, including onDestroy
     * when no view was ever created, throws as an uninitialized lateinit.
     */
    @Inject
    lateinit var mPresenter: RatingPresenter

    /**
     * Holds the last dialog from showLoading so hideLoading can close it; null until showLoading
     * runs.
     */
    private var progressDialog: MaterialDialog? = null

    /**
     * Creates the bottom sheet dialog and expands it once shown
     *
     * @param savedInstanceState Bundle?
     *
     * @return Dialog
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog in its super
        // implementation.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener { di -> expandBottomSheet(di) }
        }
    }

    /**
     * Expands the bottom sheet when the dialog is shown
     *
     * @param di DialogInterface
     */
    private fun expandBottomSheet(di: DialogInterface) {
        // design_bottom_sheet is the Material library's container for the sheet content; the !!
        // below throws if it is absent.
        val layout = (di as BottomSheetDialog)
            .findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(layout!!)
        // Hideable lets a downward swipe close the sheet, and forcing STATE_EXPANDED opens it at
        // full height instead of its peek height.
        behavior.setHideable(true)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment attaches the returned view itself.
        val contentView = inflater.inflate(R.layout.fragment_food_rating, container, false)
        // Attaches onNextClicked and onRateClicked to the next and rate buttons inside this view.
        ButterKnife.bind(this, contentView)
        return contentView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any open loading dialog is closed before the presenter is disposed, so the dialog does
        // not stay on screen after the fragment is gone.
        hideLoading()
        mPresenter.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come before bindOrder, which is the first use of mPresenter.
        initDaggerComponent()
        // arguments!! throws if the fragment was created without arguments, for example not
        // through newInstance; a null order passes through as null.
        mPresenter.bindOrder(arguments!!.getSerializable(EXTRA_ORDER) as Order?)
        initRatings()
    }

    private fun initDaggerComponent() {
        // The application context must be a LemonApp, whose appComponent is the parent component;
        // RatingModule receives this fragment.
        DaggerRatingComponent.builder()
            .component((activity!!.applicationContext as LemonApp).appComponent)
            .ratingModule(RatingModule(this))
            .build()
            .inject(this)
    }

    private fun initRatings() {
        initOrderRating()
        initDeliveryRating()
    }

    /**
     * Initialize the stars needed for the order rating
     */
    private fun initOrderRating() {
        // Rate 0 matches no branch in updateOrderCircles, so every circle starts disabled.
        updateOrderCircles(0)
        // The first matching state wins, so enabled circles take the first color and all others
        // the second; enableLayout and disableLayout alone then switch the tint.
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))
        val colors = intArrayOf(Color.parseColor("#6BA821"), Color.parseColor("#F5F5F5"))
        val driverStarsColorList = ColorStateList(states, colors)
        requireView().findViewById<FrameLayout>(ResourceIds.orderFiveStarCircleBackground).backgroundTintList = driverStarsColorList
        requireView().findViewById<FrameLayout>(ResourceIds.orderFourStarCircleBackground).backgroundTintList = driverStarsColorList
        requireView().findViewById<FrameLayout>(ResourceIds.orderThreeStarCircleBackground).backgroundTintList = driverStarsColorList
        requireView().findViewById<FrameLayout>(ResourceIds.orderTwoStarCircleBackground).backgroundTintList = driverStarsColorList
        requireView().findViewById<FrameLayout>(ResourceIds.orderOneStarCircleBackground).backgroundTintList = driverStarsColorList
        // Each row handler stores its value, highlights only that row's label and circle, and
        // animates that row's image for 500 ms with its own effect. For example, tapping the
        // four-star row sets orderRating to 4 and leaves the other four rows reset.
        requireView().findViewById<LinearLayout>(ResourceIds.orderFiveStarLayout).setOnClickListener {
            mPresenter.orderRating = 5
            updateOrderStars(5)
            updateOrderCircles(5)
            YoYo.with(Techniques.ZoomIn)
                .duration(500)
                .playOn(requireView().findViewById<ImageView>(ResourceIds.orderFiveStarImageView))
        }

        requireView().findViewById<LinearLayout>(ResourceIds.orderFourStarLayout).setOnClickListener {
            mPresenter.orderRating = 4
            updateOrderStars(4)
            updateOrderCircles(4)
            YoYo.with(Techniques.RotateIn)
                .duration(500)
                .playOn(requireView().findViewById<ImageView>(ResourceIds.orderFourStarImageView))
        }

        requireView().findViewById<LinearLayout>(ResourceIds.orderThreeStarLayout).setOnClickListener {
            mPresenter.orderRating = 3
            updateOrderStars(3)
            updateOrderCircles(3)
            YoYo.with(Techniques.Wobble)
                .duration(500)
                .playOn(requireView().findViewById<ImageView>(ResourceIds.orderThreeStarImageView))
        }

        requireView().findViewById<LinearLayout>(ResourceIds.orderTwoStarLayout).setOnClickListener {
            mPresenter.orderRating = 2
            updateOrderStars(2)
            updateOrderCircles(2)
            YoYo.with(Techniques.RubberBand)
                .duration(500)
                .playOn(requireView().findViewById<ImageView>(ResourceIds.orderTwoStarImageView))
        }

        requireView().findViewById<LinearLayout>(ResourceIds.orderOneStarLayout).setOnClickListener {
            mPresenter.orderRating = 1
            updateOrderStars(1)
            updateOrderCircles(1)
            YoYo.with(Techniques.Flash)
                .duration(500)
                .playOn(requireView().findViewById<ImageView>(ResourceIds.orderOneStarImageView))
        }
    }

    /**
     * Restores the plain text color and the normal style of the order five-star label's typeface;
     * every row, delivery rows included, takes its family from that one label.
     */
    private fun resetStar(textView: TextView) {
        textView.setTextColor(ContextCompat.getColor(activity!!, R.color.colorPrimaryText))
        textView.setTypeface(Typeface.create(requireView().findViewById<TextView>(ResourceIds.orderFiveStarTextView).typeface, Typeface.NORMAL))
    }

    /**
     * setTypeface with BOLD applies bold to that same family, synthesizing it if the family has no
     * bold face, then bounces the label for 300 ms.
     */
    private fun highlightStar(textView: TextView) {
        textView.setTextColor(ContextCompat.getColor(activity!!, R.color.colorPrimary))
        textView.setTypeface(requireView().findViewById<TextView>(ResourceIds.orderFiveStarTextView).typeface, Typeface.BOLD)
        YoYo.with(Techniques.BounceIn)
            .duration(300)
            .playOn(textView)
    }

    /**
     * Updates the stars after the user clicks on one.
     *
     * @param rate Int
     */
    private fun updateOrderStars(rate: Int) {
        // Resetting all five before highlighting one means only the chosen label stands out, not
        // every star up to it; a rate outside 1 to 5 leaves all five plain.
        resetStar(requireView().findViewById(ResourceIds.orderFiveStarTextView))
        resetStar(requireView().findViewById(ResourceIds.orderFourStarTextView))
        resetStar(requireView().findViewById(ResourceIds.orderThreeStarTextView))
        resetStar(requireView().findViewById(ResourceIds.orderTwoStarTextView))
        resetStar(requireView().findViewById(ResourceIds.orderOneStarTextView))

        when (rate) {
            1 -> highlightStar(requireView().findViewById(ResourceIds.orderOneStarTextView))
            2 -> highlightStar(requireView().findViewById(ResourceIds.orderTwoStarTextView))
            3 -> highlightStar(requireView().findViewById(ResourceIds.orderThreeStarTextView))
            4 -> highlightStar(requireView().findViewById(ResourceIds.orderFourStarTextView))
            5 -> highlightStar(requireView().findViewById(ResourceIds.orderFiveStarTextView))
        }
    }

    /**
     * Updates the circles after the user clicks on one.
     *
     * @param rate Int
     */
    private fun updateOrderCircles(rate: Int) {
        // All five are disabled first, so at most one circle shows the enabled tint; rate 0, used
        // at init, leaves none enabled.
        disableLayout(requireView().findViewById(ResourceIds.orderFiveStarCircleBackground))
        disableLayout(requireView().findViewById(ResourceIds.orderFourStarCircleBackground))
        disableLayout(requireView().findViewById(ResourceIds.orderThreeStarCircleBackground))
        disableLayout(requireView().findViewById(ResourceIds.orderTwoStarCircleBackground))
        disableLayout(requireView().findViewById(ResourceIds.orderOneStarCircleBackground))

        when (rate) {
            1 -> enableLayout(requireView().findViewById(ResourceIds.orderOneStarCircleBackground))
            2 -> enableLayout(requireView().findViewById(ResourceIds.orderTwoStarCircleBackground))
            3 -> enableLayout(requireView().findViewById(ResourceIds.orderThreeStarCircleBackground))
            4 -> enableLayout(requireView().findViewById(ResourceIds.orderFourStarCircleBackground))
            5 -> enableLayout(requireView().findViewById(ResourceIds.orderFiveStarCircleBackground))
        }
    }

    /**
     * Initialize the stars needed for the delivery rating
     */
    private fun initDeliveryRating() {
        // Same scheme as the order rating, but the values go to driverRating and the delivery
        // rows.
        updateDeliveryCircles(0)

        val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))
        val colors = intArrayOf(Color.parseColor("#6BA821"), Color.parseColor("#F5F5F5"))
        val driverStarsColorList = ColorStateList(states, colors)

        requireView().findViewById<FrameLayout>(ResourceIds.deliveryFiveStarCircleBackground).backgroundTintList = driverStarsColorList
        requireView().findViewById<FrameLayout>(ResourceIds.deliveryFourStarCircleBackground).backgroundTintList = driverStarsColorList
        requireView().findViewById<FrameLayout>(ResourceIds.deliveryThreeStarCircleBackground).backgroundTintList = driverStarsColorList
        requireView().findViewById<FrameLayout>(ResourceIds.deliveryTwoStarCircleBackground).backgroundTintList = driverStarsColorList
        requireView().findViewById<FrameLayout>(ResourceIds.deliveryOneStarCircleBackground).backgroundTintList = driverStarsColorList
        requireView().findViewById<LinearLayout>(ResourceIds.deliveryFiveStarLayout).setOnClickListener {
            // driverRating set here is what onRateClicked tests against 0 and 3.
            mPresenter.driverRating = 5
            updateDeliveryStars(5)
            updateDeliveryCircles(5)
            YoYo.with(Techniques.ZoomIn)
                .duration(500)
                .playOn(requireView().findViewById<ImageView>(ResourceIds.deliveryFiveStarImageView))
        }

        requireView().findViewById<LinearLayout>(ResourceIds.deliveryFourStarLayout).setOnClickListener {
            mPresenter.driverRating = 4
            updateDeliveryStars(4)
            updateDeliveryCircles(4)
            YoYo.with(Techniques.RotateIn)
                .duration(500)
                .playOn(requireView().findViewById<ImageView>(ResourceIds.deliveryFourStarImageView))
        }

        requireView().findViewById<LinearLayout>(ResourceIds.deliveryThreeStarLayout).setOnClickListener {
            mPresenter.driverRating = 3
            updateDeliveryStars(3)
            updateDeliveryCircles(3)
            YoYo.with(Techniques.Wobble)
                .duration(500)
                .playOn(requireView().findViewById<ImageView>(ResourceIds.deliveryThreeStarImageView))
        }

        requireView().findViewById<LinearLayout>(ResourceIds.deliveryTwoStarLayout).setOnClickListener {
            mPresenter.driverRating = 2
            updateDeliveryStars(2)
            updateDeliveryCircles(2)
            YoYo.with(Techniques.RubberBand)
                .duration(500)
                .playOn(requireView().findViewById<ImageView>(ResourceIds.deliveryTwoStarImageView))
        }

        requireView().findViewById<LinearLayout>(ResourceIds.deliveryOneStarLayout).setOnClickListener {
            mPresenter.driverRating = 1
            updateDeliveryStars(1)
            updateDeliveryCircles(1)
            YoYo.with(Techniques.Flash)
                .duration(500)
                .playOn(requireView().findViewById<ImageView>(ResourceIds.deliveryOneStarImageView))
        }
    }

    /**
     * Updates the stars after the user clicks on one.
     *
     * @param rate Int
     */
    private fun updateDeliveryStars(rate: Int) {
        // Same reset-then-highlight order as updateOrderStars, so rate 2 leaves only the delivery
        // two-star label bold.
        resetStar(requireView().findViewById(ResourceIds.deliveryFiveStarTextView))
        resetStar(requireView().findViewById(ResourceIds.deliveryFourStarTextView))
        resetStar(requireView().findViewById(ResourceIds.deliveryThreeStarTextView))
        resetStar(requireView().findViewById(ResourceIds.deliveryTwoStarTextView))
        resetStar(requireView().findViewById(ResourceIds.deliveryOneStarTextView))

        when (rate) {
            1 -> highlightStar(requireView().findViewById(ResourceIds.deliveryOneStarTextView))
            2 -> highlightStar(requireView().findViewById(ResourceIds.deliveryTwoStarTextView))
            3 -> highlightStar(requireView().findViewById(ResourceIds.deliveryThreeStarTextView))
            4 -> highlightStar(requireView().findViewById(ResourceIds.deliveryFourStarTextView))
            5 -> highlightStar(requireView().findViewById(ResourceIds.deliveryFiveStarTextView))
        }
    }

    /**
     * Updates the circles after the user clicks on one.
     *
     * @param rate Int
     */
    private fun updateDeliveryCircles(rate: Int) {
        // Same disable-all-then-enable-one order as updateOrderCircles.
        disableLayout(requireView().findViewById(ResourceIds.deliveryFiveStarCircleBackground))
        disableLayout(requireView().findViewById(ResourceIds.deliveryFourStarCircleBackground))
        disableLayout(requireView().findViewById(ResourceIds.deliveryThreeStarCircleBackground))
        disableLayout(requireView().findViewById(ResourceIds.deliveryTwoStarCircleBackground))
        disableLayout(requireView().findViewById(ResourceIds.deliveryOneStarCircleBackground))

        when (rate) {
            1 -> enableLayout(requireView().findViewById(ResourceIds.deliveryOneStarCircleBackground))
            2 -> enableLayout(requireView().findViewById(ResourceIds.deliveryTwoStarCircleBackground))
            3 -> enableLayout(requireView().findViewById(ResourceIds.deliveryThreeStarCircleBackground))
            4 -> enableLayout(requireView().findViewById(ResourceIds.deliveryFourStarCircleBackground))
            5 -> enableLayout(requireView().findViewById(ResourceIds.deliveryFiveStarCircleBackground))
        }
    }

    /**
     * Disables the circle, so it takes the unselected tint
     *
     * @param layout FrameLayout
     */
    private fun disableLayout(layout: FrameLayout) {
        layout.isEnabled = false
    }

    /**
     * Enables the circle, so it takes the selected tint
     *
     * @param layout FrameLayout
     */
    private fun enableLayout(layout: FrameLayout) {
        layout.isEnabled = true
    }

    /**
     * Gates the first step. While orderRating is still 0 it shows a validation snackbar; otherwise
     * it swaps the order step for the delivery step.
     */
    @OnClick(R.id.nextButton)
    fun onNextClicked() {
        if (mPresenter.orderRating == 0) {
            // Snackbar.make accepts a custom duration in milliseconds, so this one stays five
            // seconds. The dismiss action's handler does nothing, because tapping a snackbar
            // action closes it by itself.
            val snackbar = Snackbar.make(requireView().findViewById<CoordinatorLayout>(ResourceIds.parentView), R.string.order_rating_validation_msg, 5000)
            snackbar.setAction(R.string.dismiss) { view -> ignoreSnackbarAction(view) }
            snackbar.show()
        } else {
            // Hiding nextButton means this step switch can happen only once per view.
            requireView().findViewById<MaterialButton>(ResourceIds.nextButton).visibility = View.GONE
            requireView().findViewById<TextView>(ResourceIds.orderRatingTitleTextView).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ResourceIds.orderRatingLayout).visibility = View.GONE
            requireView().findViewById<TextView>(ResourceIds.deliveryRatingTitleTextView).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ResourceIds.deliveryRatingLayout).visibility = View.VISIBLE
            requireView().findViewById<EditText>(ResourceIds.noteEditText).visibility = View.VISIBLE
            requireView().findViewById<MaterialButton>(ResourceIds.rateButton).visibility = View.VISIBLE
        }
    }

    /**
     * Has three outcomes. With no delivery rating yet it shows a snackbar. If both ratings are 3
     * or higher it submits whatever note was typed, even an empty one, and any lower rating
     * requires a note. For example, orderRating 4 with driverRating 2 and an empty note puts an
     * error on the note field instead of submitting.
     */
    @OnClick(R.id.rateButton)
    fun onRateClicked() {
        if (mPresenter.driverRating == 0) {
            val snackbar = Snackbar.make(requireView().findViewById<CoordinatorLayout>(ResourceIds.parentView), R.string.food_rating_validation_msg, 5000)
            snackbar.setAction(R.string.dismiss) { view -> ignoreRateAction(view) }
            snackbar.show()
        } else if (mPresenter.driverRating >= 3 && mPresenter.orderRating >= 3) {
            val note = requireView().findViewById<EditText>(ResourceIds.noteEditText).text.toString()
            mPresenter.submitRating(note)
        } else {
            // Reached when either rating is 1 or 2, since driverRating is nonzero here.
            if (requireView().findViewById<EditText>(ResourceIds.noteEditText).text.toString().isEmpty()) {
                requireView().findViewById<EditText>(ResourceIds.noteEditText).error = getString(R.string.order_rating_note_validation_msg)
            } else mPresenter.submitRating(requireView().findViewById<EditText>(ResourceIds.noteEditText).text.toString())
        }
    }

    /**
     * message is a string resource id, shown for five seconds like the validation snackbars.
     */
    override fun showRatingError(message: Int) {
        val snackbar = Snackbar.make(requireView().findViewById<CoordinatorLayout>(ResourceIds.parentView), message, 5000)
        snackbar.setAction(R.string.dismiss) { view -> ignoreSnackbarAction(view) }
        snackbar.show()
    }

    override fun showNoteError(message: Int) {
        // Resolves the resource id and shows the text as the note field's error.
        requireView().findViewById<EditText>(ResourceIds.noteEditText).error = resources.getString(message)
    }

    override fun showPaidCash(paidCash: BigDecimal) {
        // BigDecimal.toString keeps the scale, so 12.50 shows as 12.50, and it can switch to
        // exponent form such as 1E+3 for some values.
        requireView().findViewById<TextView>(ResourceIds.paidCashTextView).text = paidCash.toString()
    }

    override fun finishRating() {
        // Hides the rating form and shows the completion panel, whose done button closes the whole
        // dialog.
        requireView().findViewById<ScrollView>(ResourceIds.ratingScrollView).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ResourceIds.ratingCompletedLayout).visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(ResourceIds.doneButton).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Shows a progress dialog with an indeterminate spinner that the user cannot cancel. split
     * with limit 0 keeps every segment, so for a/b/c index 1 is b; app_font must contain at least
     * one slash or the indexing throws.
     */
    override fun showLoading() {
        // The part of the app_font path after the first "/" is used for both typefaces
        progressDialog = MaterialDialog.Builder(activity!!)
            .title(R.string.please_wait)
            .content(R.string.rate_your_captain)
            .typeface(getString(R.string.app_font).split("/".toRegex(), 0).toTypedArray()[1],
                getString(R.string.app_font).split("/".toRegex(), 0).toTypedArray()[1])
            .progress(true, 0)
            .cancelable(false)
            .show()
    }

    override fun hideLoading() {
        // Does nothing if showLoading never ran or the dialog is already closed, so onDestroy can
        // call it without checks.
        progressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    override fun showRestaurantInfo(imageUrl: String?, name: String?) {
        // TextUtils.isEmpty is true for both null and an empty string, so in either case no load
        // starts and the image view keeps what it had; the placeholder shows only while a load is
        // pending.
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(context).load(imageUrl).placeholder(R.drawable.ic_empty_item).into(requireView().findViewById<CircleImageView>(ResourceIds.restaurantImageView))
        }
        // A null name leaves the text view empty.
        requireView().findViewById<TextView>(ResourceIds.restaurantNameTextView).text = name
    }

    override fun showErrorMessage(message: String?) {

    }

    override fun showTimeoutMessage() {

    }

    private fun ignoreSnackbarAction(view: View) {

    }

    private fun ignoreRateAction(view: View) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Key under which newInstance stores the order and onViewCreated reads it back.
         */
        private const val EXTRA_ORDER = "EXTRA_ORDER"

        @JvmStatic
        fun newInstance(order: Order?): RatingFragment {
            val fragment = RatingFragment()
            val args = Bundle().apply {
                putSerializable(EXTRA_ORDER, order)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
