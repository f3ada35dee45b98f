/*
 * Declares the callbacks LoginFragment implements for the login presenter. They cover showing and
 * hiding progress, messages and error states, filling the country picker with a preselected index,
 * and moving on to SMS verification or past login.
 */
package sd.lemon.user.login;

import java.util.List;

public interface LoginView {
    void onLoginSucceeded();

    void showInvalidMobileNumber();

    void logOutOfFacebook();

    void showFacebookPermissionDenied();

    void showInvalidPhoneError();

    /**
     * Show a Progress
     */
    void showLoading();

    /**
     * Show a Message
     *
     * @param messageId Message res id
     */
    void showMessage(int messageId);

    void openSmsVerification(String mobile);

    void hideProgress();


    void showRetryLaterMessage();

    void showLoginFailed();

    void showCountries(List<CountryItem> countries, int preselectedCountry);

    void showErrorMessage(String s);

    void showTimeoutMessage();

}
