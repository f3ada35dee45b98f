/*
 * Lets the user switch between cash and wallet payment for an order, and offers a top-up link when
 * the wallet balance is below the total. create packs the current method, balance, total and
 * top-up options into the arguments. onViewCreated reads them back, colours the balance, decides
 * which views show and attaches handlers. A Listener must be attached through setListener. Without
 * one, toggling the switch only closes the sheet and tapping top-up does nothing.
 */
package cart

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.food.domain.order.Order
import sd.lemon.food.domain.order.TopupMethods
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.math.BigDecimal
import java.util.Locale

class PaymentMethodSheet : BottomSheetDialogFragment() {
    interface Listener {
        fun onTopupRequested()

        fun onPaymentMethodSelected(paymentMethod: Order.PaymentMethod)
    }

    /**
     * The listener is held in a plain field rather than in the arguments, so it is null on a sheet
     * that the system re-creates.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    private fun onTopupClicked(view: View) {
        listener?.onTopupRequested()
    }

    /**
     * A checked switch maps to WALLET_CASH and an unchecked one to CASH. The sheet is dismissed
     * after every toggle, whether or not a listener is set.
     */
    private fun onPaymentMethodToggled(button: CompoundButton, checked: Boolean) {
        if (listener != null) {
            listener?.onPaymentMethodSelected(
                if (checked) Order.PaymentMethod.WALLET_CASH else Order.PaymentMethod.CASH
            )
        }
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.payment_methods_layout, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val topupText: TextView = requireView().findViewById(ResourceIds.topupHint)
        topupText.paintFlags = topupText.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        val paymentMethod = arguments?.getSerializable("EXTRA_PAYMENT_METHOD") as Order.PaymentMethod
        // These reads need the arguments set by create. With no arguments, the !! throws.
        val userBalance = arguments?.getDouble("EXTRA_USER_BALANCE")!!
        val total = arguments?.getDouble("EXTRA_TOTAL")!!
        val topupMethods = arguments?.getSerializable("EXTRA_TOPUP_METHODS") as TopupMethods

        val balanceTextView: TextView = requireView().findViewById(ResourceIds.userBalanceText)
        // The balance turns red when it is below the total, for example a balance of 40.0 against
        // a total of 55.0. Otherwise it uses the primary colour.
        balanceTextView.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (total > userBalance) R.color.red else R.color.colorPrimary
            )
        )

        val balanceTotal: TextView = requireView().findViewById(ResourceIds.userBalanceText)
        val balanceText = String.format(Locale.US, getString(R.string.price_sdg), userBalance)
        balanceTotal.text = balanceText

        val topupLayout: LinearLayout = requireView().findViewById(ResourceIds.topupLayout)
        // The top-up row shows only when the balance is short and the top-up options enable the
        // gateway top-up.
        topupLayout.visibility = if (
            (total > userBalance) && topupMethods.enableMbokGatewayTopup
        ) View.VISIBLE else View.GONE

        val paymentMethodSwitch: SwitchCompat = requireView().findViewById(ResourceIds.walletSwitch)
        // Any method other than CASH starts the switch checked. A balance of zero or less disables
        // the switch and forces it unchecked, whatever method was passed.
        paymentMethodSwitch.isChecked = paymentMethod != Order.PaymentMethod.CASH
        paymentMethodSwitch.isEnabled = (userBalance > 0.0)
        if (userBalance <= 0.0) {
            paymentMethodSwitch.isChecked = false
        }

        topupLayout.setOnClickListener(::onTopupClicked)

        // The listener is attached after the initial state is set, so those assignments neither
        // fire a selection nor dismiss the sheet.
        paymentMethodSwitch.setOnCheckedChangeListener { button, checked ->
            onPaymentMethodToggled(button, checked)
        }
    }

    companion object Factory {
        fun create(
            paymentMethod: Order.PaymentMethod,
            userBalance: BigDecimal,
            total: BigDecimal,
            topupMethods: TopupMethods?
        ): PaymentMethodSheet {
            val sheet = PaymentMethodSheet()
            val args = Bundle().apply {
                putSerializable("EXTRA_PAYMENT_METHOD", paymentMethod)
                // Amounts are narrowed from BigDecimal to Double for the bundle, so the
                // comparisons in onViewCreated work on doubles.
                putDouble("EXTRA_USER_BALANCE", userBalance.toDouble())
                putDouble("EXTRA_TOTAL", total.toDouble())
                putSerializable("EXTRA_TOPUP_METHODS", topupMethods)
            }
            sheet.arguments = args
            return sheet
        }
    }
}
