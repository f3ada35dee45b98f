/*
 * Drives the change-mobile screen. It builds the sorted country list and the current number for
 * the view, validates a new number and requests an OTP for it off the UI thread. attachView sets
 * the view reference and detachView clears it. Every callback goes through view?, so results that
 * arrive after detach are dropped. Subscriptions are collected in a bag that dispose clears.
 */
package changemobile

import java.util.Locale

import rx.Scheduler
import app.rx2.SubscriptionBag
import app.lemon.R
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ClientConnectionException
import sd.lemon.domain.exceptions.ConnectionException
import sd.lemon.domain.user.RequestOtpToChangeMobileNumberUseCase
import sd.lemon.domain.user.model.OTPResponse
import sd.lemon.user.login.CountryItem
import app.config2.Session
import analytics.PhoneNumberValidator

class ChangeMobilePresenter(
    private val ioThread: Scheduler,
    private val uiThread: Scheduler,
    private val requestOtpToChangeMobileNumberUseCase: RequestOtpToChangeMobileNumberUseCase,
    private val session: Session,
    private val mobileValidator: PhoneNumberValidator
) {

    private var view: ChangeMobileView? = null
    /**
     * Maps each ISO code to its numeric area code in input order; it is rebuilt on each
     * populateCountries call.
     */
    private var countryCodes = LinkedHashMap<String, Int>()
    private val subscriptions = SubscriptionBag()

    fun attachView(view: ChangeMobileView) {
        this.view = view
    }

    fun detachView() {
        this.view = null
    }

    fun loadCountries(countriesList: Array<String>, currentCountryCode: String) {
        populateCountries(countriesList, currentCountryCode)
        // The area code comes from the stored number: a stored "+15551234" with code 1 shows the
        // prefix "+1" and the body "5551234".
        val currentCountryAreaCode = mobileValidator.getCountryCode(session.user.mobileNumber)
        view?.showCurrentMobile(
            "+$currentCountryAreaCode", session.user.mobileNumber
                .replace("+$currentCountryAreaCode", "")
        )
    }

    private fun populateCountries(countriesList: Array<String>, currentCountryCode: String) {
        countryCodes = LinkedHashMap(countriesList.size)
        for (line in countriesList) {
            // Each line is "areaCode,isoCode", and toInt throws on a non-numeric first field. A
            // repeated ISO code keeps its first position but takes the later area code.
            val countryCode = line.split(",").toTypedArray()[1].trim { it <= ' ' }
            val areaCode = line.split(",").toTypedArray()[0].trim { it <= ' ' }.toInt()
            countryCodes[countryCode] = areaCode
        }
        val countries = ArrayList<CountryItem>()
        for (countryCode in countryCodes.keys) {
            // A locale with only a country gives the country name in the device language, so the
            // sort order depends on that language.
            val c = Locale("", countryCode)
            countries.add(
                CountryItem(
                    countryCodes[countryCode],
                    c.displayCountry,
                    countryCode
                )
            )
        }
        // sort with ascending order of country names
        countries.sortWith { o1, o2 -> o1.name.compareTo(o2.name) }
        var sudanIndex = 0
        // stays at countries.size when the given country is not in the list
        var currCountryIndex = countries.size
        // find the position of given countryCode (default sudan)
        for (i in countries.indices) {
            if (countries[i].isoCode == currentCountryCode) {
                currCountryIndex = i
                break
            }
            if (countries[i].isoCode == "SD") {
                sudanIndex = i
            }
        }

        // set the position to sudan if the country not found
        if (currCountryIndex == countries.size) {
            currCountryIndex = sudanIndex
        }
        view?.showCountries(countries, currCountryIndex)
    }

    fun requestOtp(countryCode: String, mobileNumber: String) {
        // An invalid number shows the inline error and sends no request.
        if (!mobileValidator.isValidNumber(countryCode, mobileNumber)) {
            view?.showInvalidMobileError()
        } else {
            view?.showProgress()
            // For example "+1" + "5551234" gives "+15551234", which is also passed to the
            // verification screen.
            val newMobile = countryCode + mobileNumber

            val requestOtpSubscription =
                requestOtpToChangeMobileNumberUseCase.execute(
                    RequestOtpToChangeMobileNumberUseCase.Request(
                        newMobile,
                        false
                    )
                )
                    .subscribeOn(ioThread)
                    .observeOn(uiThread)
                    .subscribe({ otpRes -> onOtpSuccess(newMobile, otpRes) }) { e -> onOtpError(e) }

            subscriptions.add(requestOtpSubscription)
        }
    }

    private fun onOtpSuccess(newMobile: String, res: OTPResponse) {
        view?.hideProgress()
        view?.openVerifyOtp(newMobile)
    }

    private fun onOtpError(e: Throwable) {
        view?.hideProgress()
        // ClientConnectionException is checked before ConnectionException, so it wins if an
        // exception is both.
        if (e is ClientConnectionException) {
            view?.showError(R.string.error_no_internet)
        } else if (e is ConnectionException) {
            view?.showTimeoutMessage() ?: return
        } else {
            // API errors show the server's message; other errors show their own message, or empty
            // text when that message is null.
            view?.showErrorMessage(if (e is ApiException) e.apiErrorResponse.message else e.message.orEmpty())
        }
    }

    fun dispose() {
        subscriptions.clear()
    }
}
