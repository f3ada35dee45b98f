package sd.lemon.mypoints

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.lemon.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import sd.lemon.mypoints.bok.BOKWalletTopUpActivity

/**
 * Ways to recharge the Lemon wallet; today one: through the bank (BOKWalletTopUpActivity). The
 * screen that opened the sheet hears of a completed top-up through PaymentCompletedEvent.
 */
class RechargeWalletOptionsSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sheet_recharge_wallet_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.bokOption).setOnClickListener {
            startActivity(Intent(requireContext(), BOKWalletTopUpActivity::class.java))
            dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): RechargeWalletOptionsSheet = RechargeWalletOptionsSheet()
    }
}
