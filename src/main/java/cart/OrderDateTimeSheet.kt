/*
 * Shows a bottom sheet that offers delivery now, later or both, and passes taps back through a
 * Listener. The create factory writes two visibility flags into the arguments bundle and hands the
 * listener to the constructor. onCreateView inflates the layout. onViewCreated then reads the
 * flags, sets the visibility of each button and the note, and wires the clicks.
 */
package cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.lemon.R
import app.lemon.ResourceIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

/**
 * The listener is taken through the constructor, while the visible options travel in the arguments
 * that the create factory sets. A sheet that the system re-creates has no listener, and a tap
 * closes it.
 */
class OrderDateTimeSheet(private val listener: Listener? = null) : BottomSheetDialogFragment() {
    /**
     * Each callback receives the sheet itself. The sheet does not dismiss itself when a listener
     * is present, so closing it is left to the receiver.
     */
    interface Listener {
        fun onNowSelected(dialog: OrderDateTimeSheet)
        fun onLaterSelected(dialog: OrderDateTimeSheet)
    }

    private fun onNowClicked(view: View) {
        // The elvis branch runs only when listener is null, because onNowSelected returns Unit,
        // which is never null.
        listener?.onNowSelected(this) ?: dismiss()
    }

    private fun onLaterClicked(view: View) {
        listener?.onLaterSelected(this) ?: dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.order_date_time_bottom_modal, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both flags fall back to true only when there is no arguments bundle at all. A bundle
        // that lacks the key makes getBoolean return false.
        val showNow = arguments?.getBoolean("EXTRA_DELIVERY_OPTION_NOW") ?: true
        val showLater = arguments?.getBoolean("EXTRA_DELIVERY_OPTION_LATER") ?: true

        val nowButton: MaterialButton = requireView().findViewById(ResourceIds.deliveryNowButton)
        nowButton.visibility = if (showNow) View.VISIBLE else View.GONE

        val laterButton: MaterialButton = requireView().findViewById(ResourceIds.deliveryLaterButton)
        laterButton.visibility = if (showLater) View.VISIBLE else View.GONE

        // The note is only shown when ordering for later is the sole option
        val laterNote: TextView = requireView().findViewById(ResourceIds.deliveryLaterNote)
        // With showNow false and showLater true, the later button and the note show. With both
        // true, the note is hidden.
        laterNote.visibility = if (showLater && !showNow) View.VISIBLE else View.GONE

        nowButton.setOnClickListener(::onNowClicked)
        laterButton.setOnClickListener(::onLaterClicked)
    }

    companion object Factory {
        @JvmStatic
        fun create(showNowOption: Boolean, showLaterOption: Boolean, listener: Listener): OrderDateTimeSheet {
            val sheet = OrderDateTimeSheet(listener)
            val args = Bundle().apply {
                putBoolean("EXTRA_DELIVERY_OPTION_NOW", showNowOption)
                putBoolean("EXTRA_DELIVERY_OPTION_LATER", showLaterOption)
            }
            sheet.arguments = args
            return sheet
        }
    }
}
