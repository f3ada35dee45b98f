package talvolio

/**
 * The bank top-up screen as TalvoLioPresenter drives it: form, OTP step, result.
 */
interface TalvoLioView {
    fun showProgress()
    fun hideProgress()
    fun showOtpStep()
    fun showPaymentCompleted(amount: Double)
    fun showErrorResource(msgRes: Int)
    fun showErrorMessage(msg: String)
    fun showTimeoutMessage()
}
