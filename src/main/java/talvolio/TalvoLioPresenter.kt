/*
 * Drives the two-step top-up. requestOtp validates the form, stores the trimmed mobile and cif and
 * the amount, and asks for an OTP. proceedPayment then reuses those stored values with the parsed
 * OTP. Both requests subscribe on the io scheduler, deliver on the main thread and are held in
 * disposables, which destroy() clears before dropping the view. Failures from either step go
 * through onError.
 */
package talvolio

import app.lemon.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ClientConnectionException
import sd.lemon.domain.exceptions.TimeoutConnectionException
import sd.lemon.domain.point.BOKProceedPaymentUseCase
import sd.lemon.domain.point.BOKRequestOTPUseCase

/**
 * Wallet top-up through the bank (BOK) in two steps: the bank sends an OTP for (mobile, cif,
 * amount), then the same details with the OTP complete the payment.
 */
class TalvoLioPresenter(
    private val requestOTPUseCase: BOKRequestOTPUseCase,
    private val proceedPaymentUseCase: BOKProceedPaymentUseCase
) {
    private var view: TalvoLioView? = null
    private val disposables = CompositeDisposable()

    private var mobile: String? = null
    private var cif: String? = null
    /**
     * This is set together with mobile and cif only after validation passes, so once
     * proceedPayment gets past its null checks the amount is positive.
     */
    private var amount: Int = 0

    fun attachView(view: TalvoLioView) {
        this.view = view
    }

    fun destroy() {
        disposables.clear()
        view = null
    }

    fun requestOtp(mobile: String, cif: String, amountText: String) {
        // Blank, non-numeric or out-of-range Int text gives null. So "abc" or "99999999999" fall
        // into the invalid-details error below, and so do "0" and "-5".
        val amount = amountText.trim().toIntOrNull()
        // This check runs first, so a blank mobile shows the mobile error even when cif and amount
        // are also invalid.
        if (mobile.isBlank()) {
            view?.showErrorResource(R.string.invalid_mobile_number)
            return
        }
        if (cif.isBlank() || amount == null || amount <= 0) {
            view?.showErrorResource(R.string.bok_invalid_details)
            return
        }
        // These are stored before the request returns, so a second requestOtp replaces the details
        // that a later payment will use.
        this.mobile = mobile.trim()
        this.cif = cif.trim()
        this.amount = amount

        view?.showProgress()
        disposables.add(
            requestOTPUseCase.execute(BOKRequestOTPUseCase.Request(this.mobile!!, this.cif!!, amount))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideProgress()
                    view?.showOtpStep()
                }, { onError(it) })
        )
    }

    fun proceedPayment(otpText: String) {
        // Before a validated requestOtp, these are null and the call returns without showing any
        // error.
        val mobile = mobile ?: return
        val cif = cif ?: return
        val otp = otpText.trim().toIntOrNull()
        if (otp == null) {
            view?.showErrorResource(R.string.bok_invalid_otp)
            return
        }
        view?.showProgress()
        disposables.add(
            proceedPaymentUseCase.execute(BOKProceedPaymentUseCase.Request(mobile, cif, amount, otp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideProgress()
                    view?.showPaymentCompleted(response.amount)
                }, { onError(it) })
        )
    }

    private fun onError(t: Throwable) {
        val view = view ?: return
        view.hideProgress()
        when (t) {
            is TimeoutConnectionException -> view.showTimeoutMessage()
            is ClientConnectionException -> view.showErrorResource(R.string.error_no_internet)
            is ApiException -> view.showErrorMessage(t.apiErrorResponse.message)
            else -> view.showErrorMessage(t.message ?: "")
        }
    }
}
