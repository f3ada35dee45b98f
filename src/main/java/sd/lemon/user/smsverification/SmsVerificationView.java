/*
 * Lists the UI operations the presenter drives: progress toggling, navigation and error display,
 * with showErrorMessage taking either a string resource id or text.
 */
package sd.lemon.user.smsverification;

public interface SmsVerificationView {
    void showOtpSent();

    void showProgress();

    void hideProgress();

    void showError(Throwable e);

    void showErrorMessage(Integer error);

    void navigateToHome();

    void showErrorMessage(String message);

    void showTimeoutMessage();

    void showRateLimitMessage();

    void showInvalidOtp();

    void showPublicProfilePermissionError();
}
