/*
 * Shows the screen for changing the user's mobile number. It inflates the layout, builds its
 * presenter through Dagger and leaves the decisions to that presenter. The presenter is attached
 * in onCreate. onViewCreated then asks it for the country list and the current number, prepares
 * the prefix views and the progress dialog, and wires the submit button to requestOtp. The
 * presenter answers through the ChangeMobileView callbacks here. A successful OTP request opens
 * the verification screen, and an OK result from that screen finishes the host activity with OK.
 */
package changemobile

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import app.user.injection.DaggerRequestOtpComponent
import app.user.injection.RequestOtpModule
import javax.inject.Inject
import kotlinx.android.synthetic.main.change_mobile_fragment.*
import com.afollestad.materialdialogs.MaterialDialog
import app.lemon.R
import sd.lemon.commons.BaseFragment
import sd.lemon.commons.Utils
import sd.lemon.user.login.CountryAdapter
import sd.lemon.user.login.CountryItem
import sd.lemon.user.updateprofile.changemobile.VerifyChangeMobileOtpActivity

class ChangeMobileFragment : BaseFragment(), ChangeMobileView {

    companion object {
        /**
         * Request code that ties the verification screen's result back to onActivityResult.
         */
        private const val VERIFY_CHANGE_MOBILE_REQUEST = 12252

        fun newInstance(): ChangeMobileFragment = ChangeMobileFragment()
    }

    @Inject lateinit var presenter: ChangeMobilePresenter

    private var countryAdapter: CountryAdapter? = null
    /**
     * Built in createProgressDialog during onViewCreated; showProgress and hideProgress throw if
     * called before then, because this lateinit field is still unset.
     */
    private lateinit var dialog: MaterialDialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.change_mobile_fragment, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must finish before attachView below, since presenter is a lateinit field
        // filled by this component.
        DaggerRequestOtpComponent.builder()
            .appComponent(appComponent)
            .requestOtpModule(RequestOtpModule())
            .build()
            .inject(this)

        presenter.attachView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The SIM's ISO code picks the country selected at start; an empty string makes the
        // presenter fall back to the "SD" entry.
        presenter.loadCountries(resources.getStringArray(R.array.countries_code), findSimCountryCode())

        setupPrefixViews()

        createProgressDialog()

        submit.setOnClickListener {
            submitMobile(it)
        }

        // Clears the invalid-number styling as soon as the user edits the number and restores the
        // normal border; it does nothing when no error is shown.
        newMobileNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (textViewError.visibility == View.VISIBLE) {
                    textViewError.visibility = View.GONE
                    newMobileNumberEditText.background = ContextCompat.getDrawable(requireActivity(), R.drawable.bg_input_border)
                }
            }
        })
    }

    private fun setupPrefixViews() {
        // Restyles the prefix text view inside each input wrapper so the country code fills the
        // height, is centred and sits 3dp before the typed number.
        val country_code_tv = newMobileNumberWrapper.findViewById<AppCompatTextView>(R.id.textinput_prefix_text)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.marginEnd = Utils.convertDpToPixel(3f).toInt()
        country_code_tv.layoutParams = params
        country_code_tv.gravity = Gravity.CENTER

        val current_country_code_tv = mobileNumberWrapper.findViewById<AppCompatTextView>(R.id.textinput_prefix_text)
        val current_params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        current_params.marginEnd = Utils.convertDpToPixel(3f).toInt()
        current_country_code_tv.layoutParams = params
        current_country_code_tv.gravity = Gravity.CENTER
    }

    @SuppressLint("HardwareIds")
    private fun findSimCountryCode(): String {
        // activity!! throws if the fragment is not attached; this is only called from
        // onViewCreated.
        val manager = activity!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Upper-cased because it is compared as-is against the ISO codes in the countries array.
        val simCountryISO = manager.simCountryIso.toUpperCase()

        val countries = resources.getStringArray(R.array.countries_code)
        var countryCode : String
        // Each entry is comma separated with the ISO code in the second field, as
        // populateCountries also reads it. The first entry whose trimmed code matches wins, and ""
        // is returned when none matches, including when the SIM reports no country.
        for (country in countries) {
            countryCode = country.split(",").toTypedArray()[1].trim { it <= ' ' }
            if (countryCode == simCountryISO.trim { it <= ' ' }) {
                return country.split(",").toTypedArray()[1]
            }
        }
        return ""
    }

    override fun showCurrentMobile(countryCode: String, mobile: String) {
        // Called from loadCountries with the area code already split off, e.g. "+1" and "5551234".
        mobileNumberWrapper.setPrefixText(countryCode)
        textInputEditTextCurrentMobile.setText(mobile)
    }

    override fun showInvalidMobileError() {
        newMobileNumberEditText.background = ContextCompat.getDrawable(requireActivity(), R.drawable.bg_error_form_border)
        textViewError.visibility = View.VISIBLE
    }

    override fun showError(err: Int) {
        Toast.makeText(requireContext(), getString(err), Toast.LENGTH_LONG).show()
    }

    override fun hideProgress() {
        dialog.dismiss()
    }

    override fun showCountries(countries: List<CountryItem>, selectedItemPosition: Int) {
        // countryAdapter is kept so that the listener below can map a position back to its
        // CountryItem.
        countryAdapter = CountryAdapter(requireActivity(), countries)
        spinnerCountries.adapter = countryAdapter
        spinnerCountries.setSelection(selectedItemPosition)
        spinnerCountries.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Each selection rewrites the new number's prefix, so area code 1 gives "+1";
            // submitMobile later sends that prefix as the country code.
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                val selectedCountry = countryAdapter?.getItem(position) as CountryItem?
                val areaCode = selectedCountry!!.areaCode

                val COUNTRY_CODE_PLUS = "+"
                newMobileNumberWrapper.prefixText = COUNTRY_CODE_PLUS + areaCode
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    override fun showErrorMessage(err: String) {
        Toast.makeText(requireContext(), err, Toast.LENGTH_LONG).show()
    }

    override fun showProgress() {
        // Dismissing first restarts the dialog when it is already showing.
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun showTimeoutMessage() {
        showError(R.string.error_timeout)
    }

    override fun openVerifyOtp(newMobile: String) {
        startActivityForResult(
            VerifyChangeMobileOtpActivity.createIntent(requireContext(), newMobile),
            VERIFY_CHANGE_MOBILE_REQUEST
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending OTP subscriptions are cleared before the view is dropped.
        presenter.dispose()
        presenter.detachView()
    }

    private fun createProgressDialog() {
        // Indeterminate and not cancelable, so the user waits until the presenter calls
        // hideProgress.
        dialog = MaterialDialog.Builder(requireContext())
            .cancelable(false)
            .progress(true, -1)
            .content(R.string.please_wait)
            .build()
    }

    private fun submitMobile(view: View) {
        // Passes the raw prefix and the typed digits; the presenter validates and joins them.
        presenter.requestOtp(newMobileNumberWrapper.prefixText.toString(), newMobileNumberEditText.text.toString())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as the user backing out of verification, leaves this screen open
        // so that another number can be tried.
        if (requestCode == VERIFY_CHANGE_MOBILE_REQUEST && resultCode == Activity.RESULT_OK) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }
}
