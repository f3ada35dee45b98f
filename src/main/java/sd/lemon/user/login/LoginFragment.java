/*
 * Runs the login screen as the view of a LoginPresenter: the user picks a country and enters a
 * mobile number to request a code by SMS, or signs in through Facebook. onViewCreated injects the
 * dependencies, attaches this fragment to the presenter and sets up Facebook login. It also has
 * the presenter fill the country spinner with the SIM's country preselected, and adds the terms
 * link and the input-error reset. The presenter reports back through the LoginView methods to show
 * progress, messages and errors, to open SMS verification, or after login to move to the profile
 * or main screen. Toggling the language restarts LoginActivity.
 */
package sd.lemon.user.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import analytics.LemonAnalytics.GeneralEvents;
import analytics.LocaleManager;
import login.DaggerLoginComponent;
import login.LoginModule;
import app.config2.Session;

import app.lemon.R;
import sd.lemon.commons.BaseActivity;
import sd.lemon.commons.BaseFragment;
import lemon.taxi.book.WebViewDialogFragment;
import sd.lemon.taxi.main.MainActivity;
import sd.lemon.user.smsverification.SmsVerificationActivity;
import sd.lemon.user.updateprofile.UpdateProfileActivity;

/**
 * The login screen which the user enters his mobile number on
 */

public class LoginFragment extends BaseFragment

        implements LoginView

{

    /**
     * The view fields below are assigned by ButterKnife.bind in onCreateView, before onViewCreated
     * first uses them.
     */
    @BindView(R.id.mobileLayout)
    LinearLayout mobileLayout;
    @BindView(R.id.mobileNumberEditText)
    EditText mobileNumberEditText;
    @BindView(R.id.countrySpinner)
    Spinner countrySpinner;
    @BindView(R.id.countryCodeTextView)
    TextView countryCodeTextView;
    @BindView(R.id.facebookLogin)
    LoginButton facebookLogin;
    @BindView(R.id.termsOfUseTextView)
    TextView termsOfUseTextView;
    @BindView(R.id.invalidPhoneErrorTextView)
    TextView invalidPhoneErrorTextView;
    /**
     * The injected fields stay null until initDaggerComponent runs in onViewCreated.
     */
    @Inject
    LoginPresenter presenter;
    @Inject
    Session session;

    @Inject
    LocaleManager localeManager;
    /**
     * showProgress replaces this on each call, and hideProgress dismisses only the latest dialog.
     */
    private ProgressDialog progressDialog;
    private CountryAdapter countryAdapter;
    /**
     * Created in setupFacebookLogin; onActivityResult forwards to it without a null check, so it
     * must exist before any activity result arrives.
     */
    private CallbackManager callbackManager;

    public static LoginFragment newInstance()
    {
        return new LoginFragment();
    }

    /**
     * The hosting activity, LoginActivity.
     */
    private BaseActivity getBaseActivity()
    {
        return (BaseActivity) getActivity();
    }

    /**
     * Sends the user to profile completion when the session user lacks a mobile number or a full
     * name (TextUtils.isEmpty treats null and "" alike). Otherwise the user goes to the main
     * screen.
     */
    private void openNextScreen()
    {
        Intent nextIntent;
        if (TextUtils.isEmpty(session.getUser().getMobileNumber()) || TextUtils.isEmpty(session.getUser().getFullName()))
        {
            nextIntent = UpdateProfileActivity.createIntent(requireContext(), false);
        }
        else
        {
            nextIntent = new Intent(getBaseActivity(), MainActivity.class);
        }
        startActivity(nextIntent);
        // The hosting activity is finished, so pressing back from the next screen does not return
        // to login.
        getBaseActivity().finish();
    }

    /**
     * Setup terms of use link
     */
    private void setupTermsLink()
    {
        String termsString = getString(R.string.terms_of_use);

        SpannableString spannablecontent = new SpannableString(termsString);
        ClickableSpan clickableSpan = new ClickableSpan()
        {
            private void openTermsDialog(View view)
            {
                // The dialog is shown through the child fragment manager under the tag
                // "terms_dialog", which ties it to this fragment's lifecycle.
                WebViewDialogFragment dialogFragment = WebViewDialogFragment.Companion.newInstance(getString(R.string.app_terms_and_conditions_url));
                dialogFragment.show(getChildFragmentManager(), "terms_dialog");
            }

            @Override
            public void onClick(View view)
            {
                termsOfUseTextView.setOnClickListener(this::openTermsDialog);
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                super.updateDrawState(ds);
                // The link text is drawn in colorLink instead of the default link color.
                ds.setColor(getResources().getColor(R.color.colorLink));
            }


        };
        // the link's position in the text differs between the two language variants
        int startIndex = 39, postIndex = 55;
        // Offsets are half-open character ranges, so the Arabic range is 39..55 (16 characters)
        // and the other range is 47..65 (18 characters). They must fall within each locale's
        // terms_of_use string, since setSpan throws when an end index exceeds the text length.
        if (!session.isArabic())
        {
            startIndex = 47;
            postIndex = 65;
        }
        spannablecontent.setSpan(clickableSpan,
                                 startIndex,
                                 postIndex,
                                 Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsOfUseTextView.setText(spannablecontent);
        // LinkMovementMethod is what routes touches on the text view to the ClickableSpan; without
        // it the span is never clicked.
        termsOfUseTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight color of 0 is fully transparent, so pressing the link shows no selection
        // background.
        termsOfUseTextView.setHighlightColor(0);

    }

    /**
     * Builds the login component from the app component and a new LoginModule, then fills
     * presenter, session and localeManager; every use of those fields must come after this call.
     */
    private void initDaggerComponent()
    {
        DaggerLoginComponent
                .builder()
                .appComponent(getAppComponent())
                .loginModule(new LoginModule())
                .build()
                .inject(this);
    }

    @Override
    public void onLoginSucceeded()
    {
        openNextScreen();
    }

    @Override
    public void showInvalidMobileNumber()
    {
        Toast.makeText(getBaseActivity(), R.string.invalid_mobile_number, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void logOutOfFacebook()
    {
        // The Facebook SDK is initialized before LoginManager is touched, in case logout is
        // requested before setupFacebookLogin has run.
        FacebookSdk.sdkInitialize(getContext());
        LoginManager.getInstance().logOut();
    }

    @Override
    public void showFacebookPermissionDenied()
    {
        Toast.makeText(getBaseActivity(), R.string.facebook_public_profile_perm_declined, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showInvalidPhoneError()
    {
        // The error border and message stay until the text watcher set in onViewCreated restores
        // the normal border on the next edit.
        mobileLayout.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_error_form_border));
        invalidPhoneErrorTextView.setVisibility(View.VISIBLE);
    }

    /**
     * @return The SIM country ISO if it is listed in the countries_code array, or an empty string otherwise
     */
    public String getSimCountryCode()
    {
        // getSimCountryIso gives a lowercase two-letter code such as "sd", which is upper-cased
        // here to "SD" to match the resource entries.
        String simCountry = ((TelephonyManager) getBaseActivity().getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase();
        String[] countries = getResources().getStringArray(R.array.countries_code);
        for (String oneString : countries)
        {
            // Each countries_code entry must contain a comma, otherwise pair[1] throws. Only the
            // second comma-separated field is compared, after trimming on both sides.
            String[] pair = oneString.split(",");
            if (pair[1].trim().equals(simCountry.trim()))
            {
                // The untrimmed field is returned, so any spaces around it in the resource reach
                // the presenter.
                return pair[1];
            }
        }
        return "";
    }

    public void setupFacebookLogin(@NonNull String... permissions)
    {
        // The SDK is initialized and a new CallbackManager is created before the button registers
        // its callback, which is attached to this manager.
        FacebookSdk.sdkInitialize(getContext());
        callbackManager = CallbackManager.Factory.create();
        facebookLogin.setReadPermissions(permissions);
        facebookLogin.registerCallback(callbackManager, new FacebookCallback<LoginResult>()
        {
            @Override
            public void onSuccess(LoginResult loginResult)
            {
                AccessToken accessToken = loginResult.getAccessToken();
                String appId = accessToken.getApplicationId();
                String token = accessToken.getToken();
                String userId = accessToken.getUserId();
                Set<String> declinedPermissions = accessToken.getDeclinedPermissions();
                // The app id, token, user id and declined permissions from the access token are
                // handed to the presenter, which performs the login with them.
                presenter.loginWithFacebook(appId, token, userId, declinedPermissions);

            }

            @Override
            public void onCancel()
            {
                // do nothing
            }

            @Override
            public void onError(FacebookException exception)
            {
                StringBuilder sb = new StringBuilder();
                sb.append("FacebookException: ").append(exception.getMessage());
            }
        });
    }

    public void showProgress()
    {
        // Each call makes a new indeterminate spinner dialog. Back presses and outside touches
        // cannot dismiss it, so it stays up until hideProgress.
        progressDialog = new ProgressDialog(getBaseActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void showLoading()
    {
        showProgress();
    }


    @Override
    public void showMessage(int messageId)
    {
        Toast.makeText(getBaseActivity(), messageId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openSmsVerification(String phoneNumber)
    {
        // The soft keyboard is closed for whatever view holds focus, so it does not stay open over
        // the verification screen; if nothing holds focus, this is skipped.
        View view = getBaseActivity().getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        GeneralEvents.requestOtp();
        Intent smsIntent = new Intent(getBaseActivity(), SmsVerificationActivity.class);
        // The number goes to SmsVerificationActivity under its EXTRA_MOBILE_NUMBER key. The login
        // activity is not finished here, so back returns to it.
        smsIntent.putExtra(SmsVerificationActivity.EXTRA_MOBILE_NUMBER, phoneNumber);
        startActivity(smsIntent);
    }

    @Override
    public void hideProgress()
    {
        // The check lets hideProgress be called before any showProgress, or twice, without
        // touching a missing or already-dismissed dialog.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showRetryLaterMessage()
    {
        Toast.makeText(getBaseActivity(), R.string.please_try_after_some_time, Toast.LENGTH_SHORT).show();
    }


    @OnClick(R.id.languageTextView)
    public void languageClicked()
    {
        // After the language flips, ViewPump is rebuilt with a Calligraphy interceptor so that
        // newly inflated views get the app_font default, including AppCompatTextView through
        // textViewStyle.
        localeManager.toggleLanguage();
        ViewPump.init(ViewPump
                                    .builder()
                                    .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig
                                            .Builder()
                                            .setDefaultFontPath(getString(R.string.app_font))
                                            .setFontAttrId(R.attr.fontPath)
                                            .addCustomStyle(AppCompatTextView.class, android.R.attr.textViewStyle)
                                            .build())).build());

        // LoginActivity is relaunched and the current one finished, so the screen is inflated
        // again in the newly selected language.
        Intent intent = new Intent(getContext(), LoginActivity.class);
        getBaseActivity().startActivity(intent);
        getBaseActivity().finish();
    }

    @Override
    public void showLoginFailed()
    {
        Toast.makeText(getBaseActivity(), R.string.mobile_login_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the Facebook LoginButton's registered callback receive the
        // login outcome.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The presenter is disposed when the fragment itself is destroyed, not when only its view
        // is destroyed.
        presenter.dispose();

    }

    @OnClick(R.id.loginButton)
    public void onLoginClicked()
    {
        String mobileNumber = mobileNumberEditText.getText().toString();
        String selectedCode = countryCodeTextView.getText().toString();
        // The code text is set as "(+249)" by the spinner listener. start = 0 + 1 = 1 and end = 5,
        // so substring gives "+249". A text without ")" gives end = -1, and substring then throws.
        int startIndex = selectedCode.indexOf("(") + 1;
        int endIndex = selectedCode.indexOf(")");
        selectedCode = selectedCode.substring(startIndex, endIndex);
        presenter.sendOtp(mobileNumber, selectedCode);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come first, because setView and every later presenter call below need the
        // injected presenter.
        initDaggerComponent();
        presenter.setView(this);
        // Tying the Facebook button to this fragment makes its login result arrive in this
        // fragment's onActivityResult.
        facebookLogin.setFragment(this);
        setupFacebookLogin("public_profile", "email");
        String[] countriesList = getResources().getStringArray(R.array.countries_code);
        // The presenter receives the raw country entries and the SIM country (or "" when it is not
        // listed), and answers through showCountries.
        presenter.showCountryPicker(countriesList, getSimCountryCode());
        countryCodeTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping the code label opens the spinner's country list, as if the spinner
                // itself had been tapped.
                countrySpinner.performClick();
            }
        });
        setupTermsLink();
        mobileNumberEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The first edit after showInvalidPhoneError hides the error and restores the
                // normal input border; later edits find the message already gone and do nothing.
                if (invalidPhoneErrorTextView.getVisibility() == View.VISIBLE)
                {
                    invalidPhoneErrorTextView.setVisibility(View.GONE);
                    mobileLayout.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_input_border));
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // do nothing
            }
        });
        mobileNumberEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline; focus
        // is requested first because the keyboard attaches to the focused field.
        imm.showSoftInput(mobileNumberEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void showCountries(List<CountryItem> countries, int preselectedCountry)
    {
        countryAdapter = new CountryAdapter(getBaseActivity(), countries);
        countrySpinner.setAdapter(countryAdapter);
        // The spinner reports a selection during its next layout, so the listener set below still
        // fills the code text for the preselected country.
        countrySpinner.setSelection(preselectedCountry);

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                Integer areaCode = countryAdapter.getItem(position).getAreaCode();
                StringBuilder sb = new StringBuilder();
                sb.append("areaCode: ").append(areaCode);
                String info = "+" + areaCode;
                // Area code 249 becomes "(+249)"; onLoginClicked depends on these parentheses to
                // extract "+249".
                countryCodeTextView.setText(String.format("(%s)", info));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                // do nothing
            }
        });
    }

    @Override
    public void showErrorMessage(String errorMessage)
    {
        Toast.makeText(getBaseActivity(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTimeoutMessage()
    {
        Toast.makeText(getBaseActivity(), R.string.error_timeout, Toast.LENGTH_SHORT).show();
    }
}
