/*
 * Drives the SMS verification screen. Each public action shows progress on the view, runs one use
 * case off the main thread, and turns its single result or error into view calls. Every action
 * except the Facebook login reads the phone number given earlier through setPhoneNumber. Both
 * login paths write the access token and user into the shared Session before navigating home.
 * setView must be called before any action, and detachView cancels the stored subscriptions and
 * drops the view. Errors are sorted by exception type and HTTP status into timeout, rate-limit,
 * invalid-code or generic messages.
 */
package sd.lemon.user.smsverification;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Set;

import analytics.NoopLogger;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import schedulers.SchedulerProvider;
import app.lemon.R;
import sd.lemon.domain.exceptions.ConnectionException;
import sd.lemon.domain.supportrequest.PostSupportRequestUseCase;
import sd.lemon.domain.user.ChangeMobileNumberUseCase;
import sd.lemon.domain.user.FacebookLoginUseCase;
import sd.lemon.domain.user.LoginUseCase;
import sd.lemon.domain.user.OTPUseCase;
import sd.lemon.domain.user.RequestOtpToChangeMobileNumberUseCase;
import sd.lemon.domain.user.model.LoginResponse;
import sd.lemon.domain.user.model.OTPResponse;
import sd.lemon.domain.user.model.User;
import app.config2.Session;

public class SmsVerificationPresenter {

    /**
     * Set by setView and cleared by detachView; every callback dereferences it, so it must be
     * non-null while any request is in flight.
     */
    private SmsVerificationView view;

    private final OTPUseCase otpUseCase;
    private final LoginUseCase loginUseCase;
    private final ChangeMobileNumberUseCase changeMobileNumberUseCase;
    private final RequestOtpToChangeMobileNumberUseCase requestOtpToChangeMobileNumberUseCase;
    private final PostSupportRequestUseCase postSupportRequestUseCase;
    private final FacebookLoginUseCase facebookLoginUseCase;
    private final Session sessionStore;
    /**
     * Receives a success or failure entry tagged Facebook after each Facebook login result.
     */
    private NoopLogger analyticsTracker;

    /**
     * One handle per request kind, kept so detachView can cancel them; calling the same action
     * again overwrites its field, so only the latest handle of each kind is reachable here.
     */
    private Subscription otpSubscription;
    private Subscription loginSubscription;
    private Subscription changeNumberSubscription;
    private Subscription requestOtpSubscription;
    private Subscription pendingSubscription;
    private Subscription facebookSubscription;

    /**
     * Set via setPhoneNumber and read by requestOtp, requestOtpToChangeMobileNumber, login and
     * changeMobileNumber; if it was never set, null is passed into their requests.
     */
    private String phoneNumber;

    public SmsVerificationPresenter(OTPUseCase otpUseCase, LoginUseCase loginUseCase, ChangeMobileNumberUseCase changeMobileNumberUseCase, RequestOtpToChangeMobileNumberUseCase requestOtpToChangeMobileNumberUseCase, PostSupportRequestUseCase postSupportRequestUseCase, FacebookLoginUseCase facebookLoginUseCase, Session sessionStore, NoopLogger analyticsTracker) {
        this.otpUseCase = otpUseCase;
        this.loginUseCase = loginUseCase;
        this.changeMobileNumberUseCase = changeMobileNumberUseCase;
        this.requestOtpToChangeMobileNumberUseCase = requestOtpToChangeMobileNumberUseCase;
        this.postSupportRequestUseCase = postSupportRequestUseCase;
        this.facebookLoginUseCase = facebookLoginUseCase;
        this.sessionStore = sessionStore;
        this.analyticsTracker = analyticsTracker;
    }

    /**
     * Unsubscribes each stored handle that exists and is still active; the null check covers
     * actions never started, and isUnsubscribed skips handles already released.
     */
    private void cancelSubscriptions() {
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }

        if (changeNumberSubscription != null && !changeNumberSubscription.isUnsubscribed()) {
            changeNumberSubscription.unsubscribe();
        }

        if (requestOtpSubscription != null && !requestOtpSubscription.isUnsubscribed()) {
            requestOtpSubscription.unsubscribe();
        }

        if (otpSubscription != null && !otpSubscription.isUnsubscribed()) {
            otpSubscription.unsubscribe();
        }

        if (pendingSubscription != null && !pendingSubscription.isUnsubscribed()) {
            pendingSubscription.unsubscribe();
        }

        if (facebookSubscription != null && !facebookSubscription.isUnsubscribed()) {
            facebookSubscription.unsubscribe();
        }
    }


    /**
     * Accepts only a passcode of exactly four characters, so 123 and 12345 fail and 1234 passes;
     * the characters themselves are not checked, and a null passcode throws NullPointerException
     * from length().
     */
    private Boolean isValidPasscode(String passcode) {
        if (passcode.length() != 4) {
            return false;
        }
        return true;
    }

    public void setView(SmsVerificationView view) {
        this.view = view;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }


    /**
     * Starts a login from Facebook credentials; the request takes applicationId, userId and token
     * in that order, which differs from this method's parameter order.
     */
    public void loginWithFacebook(String applicationId, String token, String userId, Set<String> grantedPermission) {
        view.showProgress();
        if (grantedPermission.contains("public_profile")) {
            view.hideProgress();
            view.showPublicProfilePermissionError();
            return;
        }
        // Debug messages are built but never logged
        new StringBuilder().append("application id: ").append(applicationId);
        new StringBuilder().append("token: ").append(token);
        new StringBuilder().append("userId: ").append(userId);

        // Work runs on the io scheduler and results are delivered on the main thread, because
        // FacebookLoginSubscriber calls the view.
        facebookSubscription = facebookLoginUseCase.execute(new FacebookLoginUseCase.Request(applicationId, userId, token))
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new FacebookLoginSubscriber());
    }

    /**
     * Handles the Facebook login result: logs the outcome, hides progress, and then either stores
     * the session and navigates or shows an error.
     */
    private class FacebookLoginSubscriber extends Subscriber<LoginResponse> {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            analyticsTracker.log("Facebook", false);
            view.hideProgress();
            // Only the domain ConnectionException maps to the timeout message here, unlike the
            // other flows, which test SocketTimeoutException and ConnectException; any other error
            // shows its message text.
            if (e instanceof ConnectionException) {
                view.showTimeoutMessage();
            } else {
                view.showErrorMessage(e.getMessage());
            }
        }

        @Override
        public void onNext(LoginResponse loginResponse) {
            analyticsTracker.log("Facebook", true);
            view.hideProgress();

            // Token and user are written to the Session before navigateToHome runs, so both are
            // stored by the time the home screen opens.
            sessionStore.setAccessToken(loginResponse.getAccessToken());
            sessionStore.setUser(loginResponse.getUser());

            // Sets the Branch referral SDK singleton's identity to the user id; getUser() must
            // return non-null here or this line throws.
            io.branch.referral.Branch.getInstance()
                    .setIdentity(loginResponse.getUser().getUserId());

            view.navigateToHome();

        }
    }


    /**
     * Requests a one-time code for phoneNumber; the call flag is passed unchanged into the
     * request.
     */
    public void requestOtp(Boolean call) {
        view.showProgress();
        otpSubscription = otpUseCase.execute(new OTPUseCase.Request(phoneNumber, call))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<OTPResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        // Checked in order: network timeout or refused connection, then HTTP 429
                        // as rate limiting, then HTTP 400 as an invalid code; for example, an
                        // HttpException with code 500 falls through to the generic message.
                        if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                            view.showTimeoutMessage();
                        } else if (e instanceof HttpException && ((HttpException) e).code() == 429) {
                            view.showRateLimitMessage();
                        } else if (e instanceof HttpException && ((HttpException) e).code() == 400) {
                            view.showInvalidOtp();
                        } else {
                            view.showErrorMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(OTPResponse otpResponse) {
                        view.hideProgress();
                        // A response that arrives but reports success as false shows the literal
                        // message Failed instead of going through onError.
                        if (otpResponse.getSuccess()) {
                            view.showOtpSent();

                        } else {
                            view.showErrorMessage("Failed");
                        }
                    }
                });
    }

    /**
     * Same flow and error mapping as requestOtp, but it uses the change-number OTP use case and
     * stores its handle in requestOtpSubscription.
     */
    public void requestOtpToChangeMobileNumber(Boolean call) {
        view.showProgress();
        requestOtpSubscription = requestOtpToChangeMobileNumberUseCase.execute(new RequestOtpToChangeMobileNumberUseCase.Request(phoneNumber, call))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<OTPResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                            view.showTimeoutMessage();
                        } else if (e instanceof HttpException && ((HttpException) e).code() == 429) {
                            view.showRateLimitMessage();
                        } else if (e instanceof HttpException && ((HttpException) e).code() == 400) {
                            view.showInvalidOtp();
                        } else {
                            view.showErrorMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(OTPResponse otpResponse) {
                        view.hideProgress();
                        if (otpResponse.getSuccess()) {
                            view.showOtpSent();

                        } else {
                            view.showErrorMessage("Failed");
                        }

                    }
                });
    }

    /**
     * Validates the passcode before progress is shown, so an invalid code never starts a request
     * or toggles the progress indicator.
     */
    public void login(String passcode) {
        if (!isValidPasscode(passcode)) {
            // Uses the Integer overload, passing a string resource id rather than text.
            view.showErrorMessage(R.string.not_valid_passcode);
            return;
        }
        view.showProgress();
        loginSubscription = loginUseCase.execute(new LoginUseCase.Request(phoneNumber, passcode))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<LoginResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();

                        // Unlike the OTP requests there is no HTTP 400 branch; any error that is
                        // not a timeout or a 429 goes to showError with the exception itself.
                        if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                            view.showTimeoutMessage();
                        } else if (e instanceof HttpException && ((HttpException) e).code() == 429) {

                            view.showRateLimitMessage();

                        } else {
                            view.showError(e);
                        }
                    }

                    @Override
                    public void onNext(LoginResponse loginResponse) {
                        view.hideProgress();
                        sessionStore.setAccessToken(loginResponse.getAccessToken());
                        sessionStore.setUser(loginResponse.getUser());

                        io.branch.referral.Branch.getInstance()
                                .setIdentity(loginResponse.getUser().getUserId());

                        view.navigateToHome();
                    }
                });
    }

    /**
     * Confirms the new phoneNumber with the received passcode, using the same four-character check
     * and error mapping as login.
     */
    public void changeMobileNumber(String passcode) {
        if (!isValidPasscode(passcode)) {
            view.showErrorMessage(R.string.not_valid_passcode);
            return;
        }

        view.showProgress();
        changeNumberSubscription = changeMobileNumberUseCase.execute(new ChangeMobileNumberUseCase.Request(phoneNumber, passcode))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                            view.showTimeoutMessage();
                        } else if (e instanceof HttpException && ((HttpException) e).code() == 429) {

                            view.showRateLimitMessage();

                        } else {
                            view.showError(e);
                        }
                    }

                    @Override
                    public void onNext(User user) {
                        view.hideProgress();
                        // Only the user object is replaced; the access token already in the
                        // Session is left as it was.
                        sessionStore.setUser(user);
                        view.navigateToHome();
                    }
                });
    }

    /**
     * Cancelling before clearing the view stops pending callbacks, which would otherwise call
     * methods on a null view.
     */
    public void detachView() {
        cancelSubscriptions();
        view = null;
    }

}
