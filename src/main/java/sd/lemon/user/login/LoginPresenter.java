/*
 * Drives the login screen. It builds a sorted country list for the dial-code picker, validates a
 * phone number and requests a one-time password, or exchanges Facebook credentials for a session.
 * Each request is subscribed on the io scheduler and observed on the ui scheduler, and its
 * subscription is collected so dispose can cancel it. The two inner subscribers report outcomes to
 * the view and log them to analytics, and the Facebook one also stores the token and user in the
 * session. setView must be called before the other methods, since each of them reaches the view.
 */
package sd.lemon.user.login;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import io.branch.referral.Branch;

import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;

import app.lemon.R;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.exceptions.ApiException;
import sd.lemon.domain.exceptions.ClientConnectionException;
import sd.lemon.domain.exceptions.ConnectionException;
import sd.lemon.domain.exceptions.InvalidRequestException;
import sd.lemon.domain.user.FacebookLoginUseCase;
import sd.lemon.domain.user.OTPUseCase;
import sd.lemon.domain.user.model.LoginResponse;
import sd.lemon.domain.user.model.OTPResponse;

import app.config2.Session;
import analytics.NoopLogger;
import analytics.PhoneNumberValidator;

public class LoginPresenter {

    private final FacebookLoginUseCase facebookLoginUseCase;
    private final Session userSession;
    private LoginView view;
    private PhoneNumberValidator phoneValidator;
    /**
     * Full number in "+<dial code><number>" form, kept by sendOtp so OtpSubscriber can pass it to
     * SMS verification; a second sendOtp before the first reply overwrites it.
     */
    private String phoneNumber;
    private final OTPUseCase otpUseCase;
    private Scheduler uiScheduler, ioScheduler;

    /**
     * Maps ISO code to dial code in input order; rebuilt on each showCountryPicker call.
     */
    private LinkedHashMap<String, Integer> countryCodes;
    private NoopLogger analytics;

    /**
     * Collects every started request so dispose can unsubscribe them together.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    public LoginPresenter(OTPUseCase otpUseCase, FacebookLoginUseCase facebookLoginUseCase,
                          Scheduler uiScheduler, Scheduler ioScheduler,
                          Session userSession, NoopLogger analytics, PhoneNumberValidator phoneValidator) {
        this.otpUseCase = otpUseCase;
        this.facebookLoginUseCase = facebookLoginUseCase;
        this.uiScheduler = uiScheduler;
        this.ioScheduler = ioScheduler;
        this.userSession = userSession;
        this.analytics = analytics;
        this.phoneValidator = phoneValidator;
    }

    public void setView(LoginView view) {
        this.view = view;
    }

    /**
     * Parses the entries and turns each ISO code into a display name in the default locale. It
     * sorts by that name with plain String order, then passes the list and a selected index to the
     * view. An entry without a comma, or with a non-numeric dial code, throws. A repeated ISO code
     * keeps its first position but takes the last dial code.
     */
    public void showCountryPicker(String[] countries, String defCountry) {
        countryCodes = new LinkedHashMap<>(countries.length);
        int defaultSudan = 0;
        // each entry is "<dial code>,<ISO country code>"
        for (String country : countries) {
            // For example, "249, SD" splits into "249" and " SD", which are trimmed to dial code
            // 249 and ISO code SD.
            String[] result = country.split(",");
            String countryCode = result[1].trim();
            Integer countryMobileCode = Integer.valueOf(result[0].trim());
            countryCodes.put(countryCode, countryMobileCode);
        }

        List<CountryItem> countries1 = new ArrayList<>();
        for (String countryIso : countryCodes.keySet()) {
            String countryName = new Locale("", countryIso).getDisplayCountry();
            Integer countryCode = countryCodes.get(countryIso);
            countries1.add(new CountryItem(countryCode, countryName, countryIso));
        }
        Collections.sort(countries1, new Comparator<CountryItem>() {
            @Override
            public int compare(CountryItem first, CountryItem second) {
                return first.getName().compareTo(second.getName());

            }
        });

        // select the given country, falling back to Sudan when it is not in the list
        int i = 0;
        // The loop stops at defCountry and until then remembers the last SD seen. If neither code
        // is present, index 0 stays. Example: with sorted [Egypt, Sudan] and defCountry "EG", it
        // stops at 0 at once.
        while (i < countries1.size()) {
            if (countries1.get(i).getIsoCode().equals(defCountry)) {
                defaultSudan = i;
                break;
            } else if (countries1.get(i).getIsoCode().equals("SD")) {
                defaultSudan = i;
            }
            i += 1;
        }

        view.showCountries(countries1, defaultSudan);
    }

    public void loginWithFacebook(String appId, String token, String userId, Set<String> appPermissions) {
        view.showLoading();

        if (appPermissions.contains("public_profile")) {
            view.hideProgress();
            view.showFacebookPermissionDenied();
            return;
        }

        Subscription subscription = facebookLoginUseCase.execute(new FacebookLoginUseCase.Request(appId, userId, token))
                .observeOn(uiScheduler)
                .subscribeOn(ioScheduler)
                .subscribe(new FacebookLoginSubscriber());
        subscriptions.add(subscription);
    }

    /**
     * Strips any plus from the dial code and checks the number with the validator before
     * requesting an OTP. For example, "+249" and "912345678" give "+249912345678". An invalid
     * number only shows an error and starts no request.
     */
    public void sendOtp(String phone, String dialCode) {
        dialCode = dialCode.replace("+", "");
        if (!phoneValidator.isValidNumber(dialCode, phone)) {
            view.showInvalidPhoneError();
            return;
        }

        phoneNumber = "+" + dialCode + phone;
        view.showLoading();
        Subscription subscription = otpUseCase.execute(new OTPUseCase.Request(phoneNumber, false))
                .observeOn(uiScheduler)
                .subscribeOn(ioScheduler)
                .subscribe(new OtpSubscriber());
        subscriptions.add(subscription);
    }

    /**
     * clear unsubscribes pending requests but leaves the container usable, so a later setView can
     * reuse the presenter; the view reference is dropped so the presenter does not hold it.
     */
    public void dispose() {
        subscriptions.clear();
        view = null;
    }

    private class OtpSubscriber extends Subscriber<OTPResponse> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            view.hideProgress();
            // The first matching type wins, so the order of these checks decides which message a
            // subtype gets.
            if (e instanceof InvalidRequestException) {
                view.showMessage(R.string.all_fields_required);
            } else if (e instanceof ClientConnectionException) {
                view.showMessage(R.string.error_no_internet);
            } else if (e instanceof ConnectionException) {
                view.showTimeoutMessage();
            } else if (e instanceof ApiException) {
                ApiException error = (ApiException) e;
                // The HTTP code of the API error selects the SMS-limit or invalid-number message;
                // any other code shows the server's message text.
                int errorCode = error.getApiErrorResponse().getHttpCode();
                if (errorCode == ApiErrorResponse.ERROR_CODE_LOGIN_SMS_LIMIT) {
                    view.showRetryLaterMessage();
                } else if (errorCode == ApiErrorResponse.ERROR_CODE_INVALID_MOBILE_NUMBER) {
                    view.showInvalidMobileNumber();
                } else {
                    view.showErrorMessage(error.getApiErrorResponse().getMessage());
                }
            } else {
                view.showErrorMessage(e.getMessage());
            }
        }

        @Override
        public void onNext(OTPResponse otpResponse) {
            view.hideProgress();
            // A reply that reports no success counts as a failed login rather than an error.
            if (otpResponse.getSuccess()) {
                analytics.log("Mobile", true);
                view.openSmsVerification(phoneNumber);
            } else {
                analytics.log("Mobile", false);
                view.showLoginFailed();
            }
        }
    }

    private class FacebookLoginSubscriber extends Subscriber<LoginResponse> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            analytics.log("Facebook", false);
            view.hideProgress();
            if (e instanceof ConnectionException) {
                view.showTimeoutMessage();
            } else if (e instanceof ApiException) {
                ApiException error = (ApiException) e;
                view.showErrorMessage(error.getApiErrorResponse().getMessage());
            } else {
                view.showErrorMessage(e.getMessage());
            }
            // Every error ends with a call to log out of Facebook, after the message has been
            // shown.
            view.logOutOfFacebook();
        }

        @Override
        public void onNext(LoginResponse response) {
            analytics.log("Facebook", true);

            view.hideProgress();
            // The token and user are stored before onLoginSucceeded, so whatever the view opens
            // next can read them from the session.
            userSession.setAccessToken(response.getAccessToken());
            userSession.setUser(response.getUser());
            // Tags the Branch session with the logged-in user's id.
            Branch.getInstance().setIdentity(response.getUser().getUserId());
            view.onLoginSucceeded();
        }
    }

}
