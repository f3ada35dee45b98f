/*
 * Bottom sheet for confirming or editing a mobile number, split into a country-code prefix and a
 * local part. The factory puts the starting number and an optional hint into the arguments.
 * onViewCreated splits the number through PhoneNumberValidator, fills the field, and validates on
 * every edit to enable or disable submit and show an error. Submit joins the prefix and the typed
 * text back into one string and hands it to the listener set by the caller.
 */
package sd.lemon.commons

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import analytics.PhoneNumberValidator

import app.lemon.R
import app.lemon.ResourceIds

/**
 * [BottomSheetDialogFragment] subclass to get the mobile number
 */
class MobileNumberPickerFragment : BottomSheetDialogFragment() {

    private val mobileValidator: PhoneNumberValidator = PhoneNumberValidator()
    /**
     * Starts as a no-op, so a submit before setOnSubmitPhoneNumberListener is called just
     * dismisses the sheet.
     */
    private var onSubmitMobileNumberListener: ((String) -> Unit) = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mobile_number_picker_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val wrapper = requireView().findViewById<TextInputLayout>(ResourceIds.mobileWrapper)
        // The prefix view is the internal prefix TextView of the material TextInputLayout, found
        // by the library's own id.
        val mPrefixTextView = wrapper.findViewById<AppCompatTextView>(R.id.textinput_prefix_text)

        // Full height with a 3dp end margin plus centered gravity lines the prefix up with the
        // typed digits.
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        lp.marginEnd = Utils.convertDpToPixel(3f).toInt()
        mPrefixTextView.layoutParams = lp

        mPrefixTextView.gravity = Gravity.CENTER

        // A hint argument replaces the default confirm_call_number text; getString's fallback
        // applies only if the stored value is null.
        if (this.arguments != null && this.arguments?.containsKey(EXTRA_HINT) == true) {
            requireView().findViewById<TextView>(ResourceIds.hintTextView).text = this.arguments?.getString(EXTRA_HINT, getString(R.string.confirm_call_number))
        } else {
            requireView().findViewById<TextView>(ResourceIds.hintTextView).setText(R.string.confirm_call_number)
        }
        // getInstance always puts this key, even for a null number, because Bundle.putString keeps
        // the key with a null value. So this branch, and with it the submit wiring, runs for
        // sheets built through getInstance.
        if (this.arguments != null && this.arguments?.containsKey(EXTRA_PHONE_NUMBER) == true) {
            val phoneNumber = this.arguments?.getString(EXTRA_PHONE_NUMBER)
            // For example, if the validator returns "44" for "+44123456", the prefix becomes "+44"
            // and the field shows "123456". A null number leaves the field empty.
            val countryCode = mobileValidator.getCountryCode(phoneNumber)
            view.findViewById<TextInputLayout>(ResourceIds.mobileWrapper).prefixText = "+$countryCode"
            requireView().findViewById<TextInputEditText>(ResourceIds.mobileNumberEditText).setText(phoneNumber?.replace("+$countryCode", ""))
            // Sets the button state at the start, since the watcher below fires only after the
            // first edit.
            requireView().findViewById<MaterialButton>(ResourceIds.submitButton).isEnabled = mobileValidator.isValidNumber(requireView().findViewById<TextInputLayout>(ResourceIds.mobileWrapper).prefixText.toString(), requireView().findViewById<TextInputEditText>(ResourceIds.mobileNumberEditText).text.toString())

            requireView().findViewById<TextInputEditText>(ResourceIds.mobileNumberEditText).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    /* no-op */
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    /* no-op */
                }

                // Every edit checks the prefix and the local part again. An invalid result
                // disables submit and shows invalid_mobile_number, and a valid one clears the
                // error.
                override fun afterTextChanged(s: Editable) {
                    val isValid = mobileValidator.isValidNumber(requireView().findViewById<TextInputLayout>(ResourceIds.mobileWrapper).prefixText.toString(), requireView().findViewById<TextInputEditText>(ResourceIds.mobileNumberEditText).text.toString())
                    requireView().findViewById<MaterialButton>(ResourceIds.submitButton).isEnabled = isValid
                    requireView().findViewById<TextInputLayout>(ResourceIds.mobileWrapper).error = if (isValid) null else getString(R.string.invalid_mobile_number)
                }
            })

            requireView().findViewById<MaterialButton>(ResourceIds.submitButton).setOnClickListener {
                // Uses the countryCode captured when the view was created, not the prefix view's
                // current text. The typed text is appended as it is.
                onSubmitMobileNumberListener.invoke("+$countryCode${requireView().findViewById<TextInputEditText>(ResourceIds.mobileNumberEditText).text}")
                dismiss()
            }
        }
        requireView().findViewById<MaterialButton>(ResourceIds.cancelButton).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Must be called before the user taps submit; a later call replaces the earlier listener.
     */
    fun setOnSubmitPhoneNumberListener(lambda: ((String) -> Unit)) {
        onSubmitMobileNumberListener = lambda
    }

    companion object {
        private const val EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER"
        private const val EXTRA_HINT = "EXTRA_HINT"

        @JvmStatic
        fun getInstance(mobileNumber: String?, hint: String? = null): MobileNumberPickerFragment {
            return MobileNumberPickerFragment().apply {
                val args = Bundle().apply {
                    putString(EXTRA_PHONE_NUMBER, mobileNumber)
                    hint?.let {
                        putString(EXTRA_HINT, it)
                    }
                }
                arguments = args
            }
        }
    }
}
