/*
 * Callbacks the presenter uses to update the change-mobile screen: country list, current number,
 * validation errors, progress and the OTP verification step.
 */
package changemobile

import sd.lemon.user.login.CountryItem

interface ChangeMobileView {

    fun showCurrentMobile(countryCode: String, mobile: String)

    fun showInvalidMobileError()

    fun showError(err: Int)

    fun hideProgress()

    fun showCountries(countries: List<CountryItem>, selectedItemPosition: Int)

    fun showErrorMessage(err: String)

    fun showProgress()

    fun showTimeoutMessage()

    fun openVerifyOtp(newMobile: String)
}
