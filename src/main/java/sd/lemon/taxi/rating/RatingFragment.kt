/*
 * Shows a bottom-sheet rating screen for a finished taxi order and acts as the view half of a
 * presenter contract. onViewCreated injects the presenter, asks it to load order details from the
 * arguments that create stored, then wires the five star rows. Each star tap sends its value to
 * the presenter and restyles the rows so that only the tapped one is highlighted. The rate button
 * sends the note text, and the presenter answers through the RatingView callbacks for progress,
 * messages, driver details and the success state. Views are looked up with requireView on every
 * call, so these methods may only run while the fragment's view exists.
 */
package sd.lemon.taxi.rating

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

import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import butterknife.ButterKnife
import butterknife.OnClick

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar

import de.hdodenhof.circleimageview.CircleImageView

import analytics.LemonAnalytics
import app.lemon.R
import sd.lemon.app.LemonApp
import sd.lemon.domain.driver.DriverDetails
import sd.lemon.domain.order.Order
import contract.RatingPresenter
import contract.RatingView
import di.DaggerRatingComponent
import di.RatingModule
import com.squareup.picasso.Picasso
import com.afollestad.materialdialogs.MaterialDialog

import java.math.BigDecimal

import javax.inject.Inject

class RatingFragment : BottomSheetDialogFragment(), RatingView {
    /**
     * Filled by initDaggerComponent; reading it before onViewCreated has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: RatingPresenter

    /**
     * Holds the dialog from the latest showProgress so that hideProgress and onDestroy can close
     * it; it stays null until the first call.
     */
    private var progressDialog: MaterialDialog? = null

    /**
     * Runs from onViewCreated after injection, because the click listeners call presenter. It
     * calls updateStarCircles with 0 first, so every circle starts disabled and therefore gray.
     */
    private fun setupStarButtons() {
        // Initialize all stars as unselected
        updateStarCircles(0)
        
        // Create ColorStateList for star circle backgrounds
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled), // enabled
            intArrayOf(-android.R.attr.state_enabled) // not enabled
        )

        // In a ColorStateList the first matching state set wins, so an enabled circle is tinted
        // green and a disabled one light gray. updateStarCircles only toggles isEnabled, and this
        // tint does the drawing.
        val colors = intArrayOf(
            Color.parseColor("#6BA821"), // green when enabled/selected
            Color.parseColor("#F5F5F5")  // light gray when not enabled/unselected
        )

        val starBackgroundColors = ColorStateList(states, colors)

        // Apply the color state list to star circle backgrounds
        requireView().findViewById<FrameLayout>(R.id.fiveStarCircleBackground).backgroundTintList = starBackgroundColors
        requireView().findViewById<FrameLayout>(R.id.fourStarCircleBackground).backgroundTintList = starBackgroundColors
        requireView().findViewById<FrameLayout>(R.id.threeStarCircleBackground).backgroundTintList = starBackgroundColors
        requireView().findViewById<FrameLayout>(R.id.twoStarCircleBackground).backgroundTintList = starBackgroundColors
        requireView().findViewById<FrameLayout>(R.id.oneStarCircleBackground).backgroundTintList = starBackgroundColors

        // Each row repeats the same steps with its own value and animation: report the value, move
        // the text and circle highlight to this row, then animate its icon for 500 ms. Tapping
        // another row later replaces the selection rather than adding to it.
        requireView().findViewById<LinearLayout>(R.id.fiveStarLayout).setOnClickListener {
            presenter.onRatingChanged(5)
            // Update star text styles
            updateStarTexts(5)
            // Update star circle backgrounds
            updateStarCircles(5)
            // Animation
            YoYo.with(Techniques.ZoomIn)
                .duration(500)
                .playOn(requireView().findViewById<ImageView>(R.id.fiveStarImageView))
        }
        requireView().findViewById<LinearLayout>(R.id.fourStarLayout).setOnClickListener {
            presenter.onRatingChanged(4)
            // Update star text styles
            updateStarTexts(4)
            // Update star circle backgrounds
            updateStarCircles(4)
            // Animation
            YoYo.with(Techniques.RotateIn)
                .duration(500)
                .playOn(requireView().findViewById<ImageView>(R.id.fourStarImageView))
        }
        requireView().findViewById<LinearLayout>(R.id.threeStarLayout).setOnClickListener {
            presenter.onRatingChanged(3)
            // Update star text styles
            updateStarTexts(3)
            // Update star circle backgrounds
            updateStarCircles(3)
            // Animation
            YoYo.with(Techniques.Wobble)
                .duration(500)
                .playOn(requireView().findViewById<ImageView>(R.id.threeStarImageView))
        }
        requireView().findViewById<LinearLayout>(R.id.twoStarLayout).setOnClickListener {
            presenter.onRatingChanged(2)
            // Update star text styles
            updateStarTexts(2)
            // Update star circle backgrounds
            updateStarCircles(2)
            // Animation
            YoYo.with(Techniques.RubberBand)
                .duration(500)
                .playOn(requireView().findViewById<ImageView>(R.id.twoStarImageView))
        }
        requireView().findViewById<LinearLayout>(R.id.oneStarLayout).setOnClickListener {
            presenter.onRatingChanged(1)
            // Update star text styles
            updateStarTexts(1)
            // Update star circle backgrounds
            updateStarCircles(1)
            // Animation
            YoYo.with(Techniques.Flash)
                .duration(500)
                .playOn(requireView().findViewById<ImageView>(R.id.oneStarImageView))
        }
    }
    
    /**
     * Keeps at most one circle enabled: all five are disabled, then the one matching rating is
     * enabled. Any value outside 1 to 5, such as the 0 used at setup, leaves all five disabled.
     * For example, rating 3 leaves only threeStarCircleBackground green.
     */
    private fun updateStarCircles(rating: Int) {
        // Get all star circle background views
        val starCircles = arrayOf(
            requireView().findViewById<FrameLayout>(R.id.fiveStarCircleBackground), // 5 stars
            requireView().findViewById<FrameLayout>(R.id.fourStarCircleBackground), // 4 stars
            requireView().findViewById<FrameLayout>(R.id.threeStarCircleBackground), // 3 stars
            requireView().findViewById<FrameLayout>(R.id.twoStarCircleBackground), // 2 stars
            requireView().findViewById<FrameLayout>(R.id.oneStarCircleBackground)  // 1 star
        )
        
        // First disable all
        for (circle in starCircles) {
            disableStar(circle)
        }
        
        // Enable only the selected one
        when (rating) {
            5 -> enableStar(requireView().findViewById<FrameLayout>(R.id.fiveStarCircleBackground))
            4 -> enableStar(requireView().findViewById<FrameLayout>(R.id.fourStarCircleBackground))
            3 -> enableStar(requireView().findViewById<FrameLayout>(R.id.threeStarCircleBackground))
            2 -> enableStar(requireView().findViewById<FrameLayout>(R.id.twoStarCircleBackground))
            1 -> enableStar(requireView().findViewById<FrameLayout>(R.id.oneStarCircleBackground))
        }
    }
    
    /**
     * Uses the same one-of-five pattern as updateStarCircles, applied to the labels. For example,
     * rating 4 gives all five labels the primary-text colour and normal weight, then turns
     * fourStarTextView primary-coloured and bold and makes it bounce.
     */
    private fun updateStarTexts(rating: Int) {
        // Get all star number text views
        val starTexts = arrayOf(
            requireView().findViewById<TextView>(R.id.fiveStarTextView), // 5 stars
            requireView().findViewById<TextView>(R.id.fourStarTextView), // 4 stars
            requireView().findViewById<TextView>(R.id.threeStarTextView), // 3 stars
            requireView().findViewById<TextView>(R.id.twoStarTextView), // 2 stars
            requireView().findViewById<TextView>(R.id.oneStarTextView)  // 1 star
        )

        
        // First reset all to normal style
        for (text in starTexts) {
            resetStarStyle(text)
        }
        
        // Highlight the selected one
        when (rating) {
            5 -> styleSelectedStar(requireView().findViewById<TextView>(R.id.fiveStarTextView))
            4 -> styleSelectedStar(requireView().findViewById<TextView>(R.id.fourStarTextView))
            3 -> styleSelectedStar(requireView().findViewById<TextView>(R.id.threeStarTextView))
            2 -> styleSelectedStar(requireView().findViewById<TextView>(R.id.twoStarTextView))
            1 -> styleSelectedStar(requireView().findViewById<TextView>(R.id.oneStarTextView))
        }
    }
    
    /**
     * Takes fiveStarTextView's typeface as the family so that all labels share one font.
     * Typeface.create forces the normal weight even while that label is bold. activity!! throws if
     * the fragment is detached.
     */
    private fun resetStarStyle(textView: TextView) {
        textView.setTextColor(ContextCompat.getColor(activity!!, R.color.colorPrimaryText))
        textView.setTypeface(Typeface.create(requireView().findViewById<TextView>(R.id.fiveStarTextView).typeface, Typeface.NORMAL), Typeface.NORMAL)
    }
    
    /**
     * Passes BOLD as the style argument, so the label becomes bold in the same family. The 300 ms
     * bounce runs on every selection, including a tap on the row that is already selected.
     */
    private fun styleSelectedStar(textView: TextView) {
        // Set selected star text color to primary
        textView.setTextColor(ContextCompat.getColor(activity!!, R.color.colorPrimary))
        // Set selected star text to bold, keeping the star labels' typeface
        textView.setTypeface(requireView().findViewById<TextView>(R.id.fiveStarTextView).typeface, Typeface.BOLD)
        // Animation
        YoYo.with(Techniques.BounceIn)
            .duration(300)
            .playOn(textView)
    }

    /**
     * Builds the component from the app-wide component on LemonApp and a RatingModule holding this
     * view, then fills presenter. The cast requires the application object to be a LemonApp, and
     * activity!! requires the fragment to be attached.
     */
    private fun initDaggerComponent() {
        DaggerRatingComponent.builder()
            .setAppComponent((activity!!.applicationContext as LemonApp).appComponent)
            .setRatingModule(RatingModule(this))
            .build()
            .inject(this)
    }

    private fun disableStar(v: FrameLayout) {
        v.isEnabled = false
    }

    private fun enableStar(v: FrameLayout) {
        v.isEnabled = true
    }

    /**
     * Derives display values from the order. Null prices become zero, and the pickup address keeps
     * at most its first three comma-separated segments. The drop-off address keeps its first three
     * segments, or falls back to the not_available string when it is empty.
     */
    override fun showOrder(order: Order) {
        val tripPrice = if (order.price == null) BigDecimal.ZERO else order.price
        val paidCash = if (order.paidCash == null) BigDecimal.ZERO else order.paidCash
        val from = if (TextUtils.isEmpty(order.fromAddress)) null else {
            val splitAddress = order.fromAddress!!.split(",").toTypedArray()
            val shortAddress = StringBuilder()
            for (i in splitAddress.indices) {
                // Stops at index 3, so at most three segments are kept.
                if (i == 3) break
                shortAddress.append(splitAddress[i])
            }
            shortAddress.toString()
        }
        val to = if (TextUtils.isEmpty(order.toAddress)) getString(R.string.not_available) else {
            val splitAddress = order.toAddress!!.split(",").toTypedArray()
            val shortAddress = StringBuilder()
            for (i in splitAddress.indices) {
                if (i == 3) break
                shortAddress.append(splitAddress[i])
                // A separator follows only the first two kept segments and never the last one. For
                // example, "A,B,C,D" gives "A, B, C" and "A,B" gives "A, B".
                if (i < 2 && i < splitAddress.size - 1) shortAddress.append(", ")
            }
            shortAddress.toString()
        }
        val openOrder = order.isOpenOrder
    }

    /**
     * The Snackbar attaches to parentView with a custom duration in milliseconds. The dismiss
     * action has an empty handler because tapping a Snackbar action already closes it.
     */
    override fun showTimeoutMessage() {
        Snackbar.make(requireView().findViewById<CoordinatorLayout>(R.id.parentView), R.string.error_timeout, 3000).run {
            setAction(R.string.dismiss) { }
            show()
        }
    }

    /**
     * The message is a string resource id chosen by the presenter, shown the same way as the
     * timeout message.
     */
    override fun showRatingValidationMessage(@StringRes message: Int) {
        Snackbar.make(requireView().findViewById<CoordinatorLayout>(R.id.parentView), message, 3000).run {
            setAction(R.string.dismiss) { }
            show()
        }
    }

    /**
     * Puts the error on the note field itself instead of a Snackbar. The platform clears it when
     * the user next edits the text.
     */
    override fun showNoteValidationMessage(@StringRes message: Int) {
        requireView().findViewById<EditText>(R.id.noteEditText).error = resources.getString(message)
    }

    override fun showRatingNoteHint(@StringRes hint: Int) {
        requireView().findViewById<EditText>(R.id.noteEditText).setHint(hint)
    }

    /**
     * Takes a ready-made string rather than a resource id and shows it for 5000 ms, longer than
     * the other Snackbars.
     */
    override fun showErrorMessage(message: String) {
        Snackbar.make(requireView().findViewById<CoordinatorLayout>(R.id.parentView), message, 5000).run {
            setAction(R.string.dismiss) { }
            show()
        }
    }

    /**
     * The font name is the second slash-separated segment of app_font, so a value such as
     * "fonts/name.ttf" gives "name.ttf" and a value with no slash throws. The dialog is an
     * indeterminate spinner the user cannot cancel, so only hideProgress closes it.
     */
    override fun showProgress() {
        progressDialog = MaterialDialog.Builder(activity!!)
            .typeface(getString(R.string.app_font).split("/").get(1), getString(R.string.app_font).split("/").get(1))
            .title(R.string.please_wait)
            .content(R.string.rate_your_captain)
            .progress(true, 0)
            .cancelable(false)
            .show()
    }

    /**
     * Does nothing when no dialog exists or it is already closed, so onDestroy can call it
     * unconditionally.
     */
    override fun hideProgress() {
        if (progressDialog != null && progressDialog!!.isShowing) progressDialog!!.dismiss()
    }

    /**
     * Picasso loads the profile image asynchronously. When the image path is empty, the driver
     * view keeps its layout default.
     */
    override fun showDriverDetails(details: DriverDetails) {
        requireView().findViewById<TextView>(R.id.rateTitleTextView).text = getString(
            R.string.how_was_your_ride_with_captin, details.fullName
        )
        if (!TextUtils.isEmpty(details.profileImage)) {
            Picasso.with(activity)
                .load(details.profileImage)
                .into(requireView().findViewById<CircleImageView>(R.id.driverImageView))
        }
    }

    /**
     * Swaps the rating form for the success layout. The done button is wired only here, so it
     * dismisses the sheet only after onRatingSubmitted has run.
     */
    override fun onRatingSubmitted() {
        requireView().findViewById<ScrollView>(R.id.ratingScrollView).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.successLayout).visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.doneButton).setOnClickListener { this.dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_rating, container, false)
        // ButterKnife.bind runs the generated binder, which hooks rateButton to onRateClicked.
        ButterKnife.bind(this, view)
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Runs each time the dialog is shown. It finds the library's bottom-sheet container, lets
        // the user drag it away, and sets state 3, BottomSheetBehavior.STATE_EXPANDED, so the
        // sheet opens fully instead of peeking. The !! throws if the container is not found.
        dialog.setOnShowListener { dialogI: DialogInterface ->
            val d = dialogI as BottomSheetDialog
            val bottomSheet =
                d.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet!!)
            behavior.setHideable(true)
            behavior.setState(3)
        }
        return dialog
    }

    /**
     * Sends only the note text; the chosen star value has already reached the presenter through
     * onRatingChanged.
     */
    @OnClick(R.id.rateButton)
    fun onRateClicked() {
        LemonAnalytics.TaxiEvents.rateOrder()
        presenter.submitRating(requireView().findViewById<EditText>(R.id.noteEditText).text.toString())
    }

    /**
     * Order matters: injection runs first because loadOrderDetails and the star listeners use
     * presenter. The paidCash cast throws when that argument is missing, so the fragment must be
     * built with create.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDaggerComponent()
        val arguments = arguments
        val orderId = arguments?.getString(EXTRA_ORDER_ID)
        val driverId = arguments?.getString(EXTRA_DRIVER_ID)
        val paidCash = arguments?.getSerializable(EXTRA_PAID_CACHE) as BigDecimal
        "orderId: " + orderId + ", driverId: " + driverId + ", paidCash: " + paidCash
        presenter.loadOrderDetails(orderId, driverId, paidCash)
        setupStarButtons()
    }

    /**
     * Closes any open progress dialog before the presenter releases its work.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideProgress()
        presenter.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the argument keys; create writes them and onViewCreated reads them, so both must use
     * the same constants.
     */
    companion object Factory {
        const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"
        const val EXTRA_DRIVER_ID = "EXTRA_DRIVER_ID"
        const val EXTRA_PAID_CACHE = "EXTRA_PAID_CACHE"

        @JvmStatic
        fun create(orderId: String, driverId: String?, paidCash: BigDecimal): RatingFragment {
            val fragment = RatingFragment()
            val args = Bundle()
            args.putString(EXTRA_ORDER_ID, orderId)
            args.putString(EXTRA_DRIVER_ID, driverId)
            args.putSerializable(EXTRA_PAID_CACHE, paidCash)
            fragment.arguments = args
            return fragment
        }
    }
}
