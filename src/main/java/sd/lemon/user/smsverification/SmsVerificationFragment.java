/*
 * Shows a screen where the user enters a one-time code for a mobile number, and passes that code
 * to an injected SmsVerificationPresenter, which answers through the SmsVerificationView callbacks
 * implemented here. onViewCreated picks the mode. A number in the host activity's intent means
 * login, and a number in the fragment arguments means changing the number. fromArguments carries
 * that choice into every presenter request. A 60-second countdown hides the resend and WhatsApp
 * options until it ends, and each newly sent code restarts it. A Facebook LoginButton is wired
 * alongside, and its results reach the presenter through onActivityResult.
 */
package sd.lemon.user.smsverification;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.mukesh.OtpView;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import app.config2.Session;

import analytics.LemonAnalytics;
import analytics.VerificationEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smsverification.SmsVerificationComponentImpl;
import smsverification.SmsVerificationModule;

import app.lemon.R;
import app.lemon.ServicePickerActivity;
import sd.lemon.commons.BaseFragment;
import sd.lemon.user.updateprofile.UpdateProfileActivity;

public class SmsVerificationFragment extends BaseFragment implements SmsVerificationView {
    @BindView(R.id.mobileNumberTextView)
    TextView mobileNumberTextView;

    @BindView(R.id.verification_text_view)
    OtpView verificationTextView;

    @BindView(R.id.facebookLogin)
    LoginButton facebookLogin;

    @BindView(R.id.facebookViewGroup)
    ViewGroup facebookViewGroup;

    @BindView(R.id.resendSMSViewGroup)
    ViewGroup resendSMSViewGroup;

    @BindView(R.id.whatsappViewGroup)
    ViewGroup whatsappViewGroup;

    @BindView(R.id.callSupportTextView)
    ViewGroup callSupportTextView;

    @BindView(R.id.timerTextView)
    TextView timerTextView;

    @BindView(R.id.invalidCodeTextView)
    TextView invalidCodeTextView;;
    @Inject
    SmsVerificationPresenter presenter;
    @Inject
    Session session;
    /**
     * Holds the running countdown so it can be cancelled before a restart and when the view is
     * destroyed; it is null until startCountdown first runs.
     */
    private CountDownTimer countDownTimer;
    /**
     * The most recent dialog from showProgress; hideProgress acts only on this one.
     */
    private ProgressDialog progressDialog;
    /**
     * Created by loginWithFacebook, which onViewCreated calls. onActivityResult feeds it every
     * result so the LoginButton's login can complete.
     */
    private CallbackManager callbackManager;
    /**
     * Set to true only in the change-number flow set up by newInstance, where it selects the
     * change-number presenter calls instead of the login ones.
     */
    private Boolean fromArguments = false;

    private void cancelCountdown() {
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Builds the change-number variant. onViewCreated reads this same "EXTRA_MOBILE_NUMBER" key
     * from the arguments and sets fromArguments to true, but only when the host activity's intent
     * lacks SmsVerificationActivity.EXTRA_MOBILE_NUMBER.
     */
    public static SmsVerificationFragment newInstance(String mobileNumber) {
        SmsVerificationFragment smsVerificationFragment = new SmsVerificationFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_MOBILE_NUMBER", mobileNumber);
        smsVerificationFragment.setArguments(args);
        return smsVerificationFragment;
    }

    /**
     * If the session user has both a mobile number and a full name, they go straight to
     * ServicePickerActivity on a fresh task with the back stack cleared. Otherwise the profile
     * screen opens for a result, and onActivityResult finishes the flow.
     */
    private void navigateAfterVerification() {
        if (!TextUtils.isEmpty(session.getUser().getMobileNumber())
                && !TextUtils.isEmpty(session.getUser().getFullName())) {
            Intent intent = new Intent(getActivity(), ServicePickerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            // Request code 10 must match the check in onActivityResult.
            startActivityForResult(UpdateProfileActivity.createIntent(requireContext(), false), 10);
        }
    }

    private void startCountdown() {
        // The resend, WhatsApp and Facebook options are hidden while the timer shows, so a new
        // code cannot be requested mid-countdown.
        timerTextView.setVisibility(View.VISIBLE);
        timerTextView.setText("60");
        facebookViewGroup.setVisibility(View.GONE);
        resendSMSViewGroup.setVisibility(View.GONE);
        whatsappViewGroup.setVisibility(View.GONE);
        // Runs for 60000 ms and ticks every 1000 ms. On a tick with 45000 ms left, toMinutes gives
        // 0 and toSeconds gives 45, which shows as "00:45". The "60" set above stays until the
        // first tick replaces it.
        countDownTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                timerTextView.setText(String.format(Locale.US, "%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60));
            }

            // Only the resend and WhatsApp groups come back; the Facebook group stays hidden.
            public void onFinish() {
                resendSMSViewGroup.setVisibility(View.VISIBLE);
                whatsappViewGroup.setVisibility(View.VISIBLE);
                timerTextView.setVisibility(View.GONE);
            }
        }.start();

    }

    private void initDaggerComponent() {
        // Must run before presenter or session is used, because both are @Inject fields filled by
        // inject(this).
        SmsVerificationComponentImpl.builder()
                .appComponent(getAppComponent())
                .smsVerificationModule(new SmsVerificationModule())
                .build()
                .inject(this);
    }

    @Override
    public void navigateToHome() {
        hideProgress();
        // The change-number flow returns RESULT_OK to the calling activity and closes it. The
        // login flow records a login event and then routes by how complete the profile is.
        if (fromArguments) {
            LemonAnalytics.GeneralEvents.changeMobileNumber();
            requireActivity().setResult(Activity.RESULT_OK);
            requireActivity().finish();
        } else {
            LemonAnalytics.GeneralEvents.login();
            navigateAfterVerification();
        }
    }

    @Override
    public void showInvalidOtp() {
        hideProgress();
        Toast.makeText(getActivity(), R.string.invalid_mobile_number, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showOtpSent() {
        hideProgress();
        // Cancelling first stops the old timer from firing onFinish and showing the resend options
        // while the new countdown runs.
        cancelCountdown();
        startCountdown();
    }

    @Override
    public void showPublicProfilePermissionError() {
        Toast.makeText(getActivity(), R.string.facebook_public_profile_perm_declined, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideProgress() {
        // Does nothing if showProgress never ran or the dialog is already closed, so every result
        // callback can call it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Creates a new CallbackManager on each call and registers the button's callback with it. On
     * success, the token's application id, token, user id and declined permissions go to the
     * presenter.
     */
    public void loginWithFacebook(String... permissions) {

        FacebookSdk.sdkInitialize(getContext());
        callbackManager = CallbackManager.Factory.create();

        facebookLogin.setReadPermissions(permissions);

        // Callback registration
        facebookLogin.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                new StringBuilder().append("facebook login success ").append(loginResult);
                AccessToken accessToken = loginResult.getAccessToken();
                final String applicationId = accessToken.getApplicationId();
                final String token = accessToken.getToken();
                final String userId = accessToken.getUserId();
                final Set<String> declinedPermissions = accessToken.getDeclinedPermissions();
                presenter.loginWithFacebook(applicationId, token, userId, declinedPermissions);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException exception) {
                new StringBuilder().append("FacebookException: ").append(exception.getMessage());
            }
        });
    }

    @Override
    public void showProgress() {
        // Each call builds a new dialog that the user cannot cancel, so it goes away only when a
        // callback calls hideProgress.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void showRateLimitMessage() {
        hideProgress();
        Toast.makeText(getActivity(), R.string.please_try_after_some_time, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook CallbackManager first, because the LoginButton was
        // given this fragment through setFragment and its login result arrives here.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Code 10 comes from the profile screen started in navigateAfterVerification. RESULT_OK
        // continues to ServicePickerActivity on a fresh task; any other result, including a back
        // press, closes the host activity.
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent(getActivity(), ServicePickerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                getActivity().finish();
            }
        }
    }

    @OnClick(R.id.callSupportTextView)
    public void onCallClicked() {
        LemonAnalytics.GeneralEvents.callSupport();
        // Uses the phone number of the session's region. ACTION_DIAL opens the dialer with the
        // number filled in but does not place the call.
        String callSupport = session.getRegion().getPhoneNumber();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callSupport));
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater
                                     inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sms_verification, container, false);
        // Fills the @BindView fields and wires the @OnClick handlers; all view work in
        // onViewCreated depends on this having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with setView in onViewCreated, but runs only when the fragment itself is
        // destroyed, not on each view teardown.
        presenter.detachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer's callbacks write to this view's widgets, so it is stopped when the view goes
        // away.
        cancelCountdown();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VerificationEvent event) {
        throw null;
    }

    @OnClick(R.id.resendSMSViewGroup)
    public void onResendSMSClicked() {
        // The boolean passed is true only from the WhatsApp option below; both buttons pick the
        // change-number or login request by fromArguments.
        if (fromArguments) {
            presenter.requestOtpToChangeMobileNumber(false);
        } else {
            presenter.requestOtp(false);
        }
    }

    @OnClick(R.id.whatsappViewGroup)
    public void onSendWithWhatsappClicked() {
        if (fromArguments) {
            presenter.requestOtpToChangeMobileNumber(true);
        } else {
            presenter.requestOtp(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while the fragment is started, so onMessageEvent receives events only
        // between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.verifyButton)
    public void onVerifyClicked() {
        if (fromArguments) {
            presenter.changeMobileNumber(verificationTextView.getText().toString());
        } else {
            presenter.login(verificationTextView.getText().toString());
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDaggerComponent();
        // setView comes before setPhoneNumber and any request, so presenter callbacks have a view
        // to reach.
        presenter.setView(this);

        String mobileNumber = null;
        // The activity intent is checked first, so login mode wins even when the fragment
        // arguments also hold a number. With neither, mobileNumber stays null and fromArguments
        // stays false.
        Intent intent = getActivity().getIntent();
        if (intent.hasExtra(SmsVerificationActivity.EXTRA_MOBILE_NUMBER)) {
            mobileNumber = intent.getStringExtra(SmsVerificationActivity.EXTRA_MOBILE_NUMBER);
            fromArguments = false;
        } else {
            if (getArguments() != null && getArguments().containsKey("EXTRA_MOBILE_NUMBER")) {
                mobileNumber = getArguments().getString("EXTRA_MOBILE_NUMBER");
                fromArguments = true;
            }
        }
        if (fromArguments) {
            // Calling support is offered only in the login flow.
            callSupportTextView.setVisibility(View.GONE);
        }
        startCountdown();
        // Shows WhatsApp again right after startCountdown hid it, so on first display that option
        // is available during the first countdown. Later restarts from showOtpSent hide it until
        // the timer ends.
        whatsappViewGroup.setVisibility(View.VISIBLE);
        mobileNumberTextView.setText(mobileNumber);
        presenter.setPhoneNumber(mobileNumber);
        verificationTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the error state set by showError as soon as the user edits the code, and
                // restores the normal line color.
                if (invalidCodeTextView.getVisibility() == View.VISIBLE) {
                    invalidCodeTextView.setVisibility(View.GONE);
                    verificationTextView.setLineColor(ContextCompat.getColor(requireActivity(), R.color.bg_input_border));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Makes the LoginButton start its login from this fragment, so the result comes to
        // onActivityResult here.
        facebookLogin.setFragment(this);
        loginWithFacebook("public_profile", "email");

        // A negative attribute id means the state is absent. Filled boxes take the first color and
        // unfilled boxes take the second.
        int states[][] = {{R.attr.state_filled}, {-R.attr.state_filled}};

        int colors[] = {Color.parseColor("#6BA821"), Color.parseColor("#DEDEE8")};

        ColorStateList colorStateList = new ColorStateList(states, colors);
        verificationTextView.setLineColor(colorStateList);
        // Submits automatically once every box is filled, using the same branch as
        // onVerifyClicked.
        verificationTextView.setOtpCompletionListener(otp -> {
            if (fromArguments) {
                presenter.changeMobileNumber(otp);
            } else {
                presenter.login(otp);
            }
        });
        verificationTextView.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Focuses the code field and asks for the soft keyboard so the user can type at once.
        inputMethodManager.showSoftInput(verificationTextView, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void showError(Throwable throwable) {
        String message = throwable.getMessage();
        hideProgress();
        // Every error is shown the same way: the error line color plus the invalid-code text. The
        // TextWatcher in onViewCreated undoes both on the next edit.
        verificationTextView.setLineColor(ContextCompat.getColor(requireActivity(), R.color.bg_input_error_border));
        invalidCodeTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorMessage(Integer stringResId) {
        hideProgress();
        Toast.makeText(getActivity(), stringResId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorMessage(String message) {
        hideProgress();
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTimeoutMessage() {
        hideProgress();
        Toast.makeText(getActivity(), R.string.error_timeout, Toast.LENGTH_SHORT).show();
    }
}
