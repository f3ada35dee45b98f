/*
 * Robolectric tests that drive the real account screens against an in-process LemonBackend: login
 * by SMS code and by Facebook, profile completion from onboarding, login validation, mobile number
 * change, logout and language switch. Each test gets a freshly seeded backend and a cleared
 * session. Screens are opened through open(), which records their controllers so tearDown can
 * close them. Assertions check the UI and also backend.state, the JSON the fake server keeps for
 * users, tokens, OTPs and sent SMS. Shared helpers such as idle, waitFor, logIn and runWork come
 * from HomeJobsTest.
 */
package app.lemon;

import static app.lemon.HomeJobsTest.component;
import static app.lemon.HomeJobsTest.idle;
import static app.lemon.HomeJobsTest.jobPending;
import static app.lemon.HomeJobsTest.logIn;
import static app.lemon.HomeJobsTest.runWork;
import static app.lemon.HomeJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginClient;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import account.AccountFragment;
import analytics.LocaleManager;
import backend.LemonBackend;
import sd.lemon.onboarding.OnBoardingActivity;
import sd.lemon.user.login.LoginActivity;
import sd.lemon.user.logout.LogoutIntentService;
import sd.lemon.user.smsverification.SmsVerificationActivity;
import sd.lemon.user.updateprofile.UpdateProfileActivity;
import sd.lemon.user.updateprofile.changemobile.ChangeMobileActivity;
import sd.lemon.user.updateprofile.changemobile.VerifyChangeMobileOtpActivity;

/** Account jobs: log in by SMS code, complete the profile, change number, log out, language; login rules. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * This is replaced in every setUp, so server state written by one test does not reach the
     * next.
     */
    private LemonBackend backend;
    /**
     * Holds every controller opened through open() or added by hand; tearDown closes them all.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new LemonBackend(LemonBackend.loadSeed()).start();
        // Clears any login left by an earlier test, so every screen starts signed out.
        component().session().clear();
        HomeJobsTest.resetLibraryState();
    }

    @After
    public void tearDown() {
        idle(); // lets ButterKnife's click debouncing (static) re-enable before the looper is reset
        // Each controller is paused, stopped and destroyed. A screen that already finished itself
        // may throw here; that is ignored so the remaining controllers still close.
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        component().session().clear();
        backend.stop();
    }

    private <T extends AppCompatActivity> T open(Class<T> cls, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the views exist when the
        // test reads them. idle() then runs queued main-looper work.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        idle();
        return c.get();
    }

    private static View view(Activity activity, int id) {
        View v = activity.findViewById(id);
        // When the id is missing from the layout, the failure names the resource, e.g.
        // "loginButton", instead of causing a later NullPointerException.
        assertNotNull(activity.getResources().getResourceEntryName(id), v);
        return v;
    }

    /**
     * Each poll drains the activity's queue of started intents, discards intents for other classes
     * and returns the first match. Discarded intents are consumed, so a later call cannot find
     * them.
     */
    private Intent nextStarted(Activity activity, Class<?> cls) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Waits for the text message with the code the backend sent to the number, and reads the code. */
    private String codeSentTo(String mobile) throws InterruptedException {
        // The otps map is keyed by the full number including the +249 prefix, not by the local
        // digits that were typed.
        waitFor(() -> backend.state.getAsJsonObject("otps").has(mobile));
        return HomeJobsTest.smsCode(backend, mobile);
    }

    /**
     * The full number the login screen forms from the local digits that job4 types after the
     * "(+249)" prefix.
     */
    private static final String NEW_MOBILE = "+249911223344";

    private LoginActivity loginWith(String number) {
        LoginActivity login = open(LoginActivity.class, new Intent());
        assertEquals("(+249)", ((TextView) view(login, R.id.countryCodeTextView)).getText().toString());
        ((EditText) view(login, R.id.mobileNumberEditText)).setText(number);
        view(login, R.id.loginButton).performClick();
        return login;
    }

    @Test
    public void job4_aNewUserLogsInWithTheSmsCodeAndIsSentToCompleteTheProfile() throws Exception {
        LoginActivity login = loginWith("911223344");
        // Captured before the verify screen opens, because open() needs the intent the login
        // screen fired, which carries the number.
        Intent smsIntent = nextStarted(login, SmsVerificationActivity.class);
        String code = codeSentTo(NEW_MOBILE);

        SmsVerificationActivity verify = open(SmsVerificationActivity.class, smsIntent);
        assertEquals(NEW_MOBILE, ((TextView) view(verify, R.id.mobileNumberTextView)).getText().toString());
        ((EditText) view(verify, R.id.verification_text_view)).setText(code);

        // No verify button is pressed, so this expects entering the code alone to complete
        // verification.
        Intent profile = nextStarted(verify, UpdateProfileActivity.class);
        assertNotNull(profile);
        assertEquals(NEW_MOBILE, component().session().getUser().getMobileNumber());
        // The session token must be one the backend issued, not just any stored value.
        assertTrue(backend.state.getAsJsonObject("tokens").has(component().session().getAccessToken()));
    }

    /** Signs in on the login screen with what Facebook's login hands back for the token; the user's id. */
    private String facebookSignIn(String token) throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // The access string is the argument and the user id is "fb-" plus the token, so passing
        // the same token twice presents the same Facebook identity.
        AccessToken access = new AccessToken(token, login.getString(R.string.facebook_app_id), "fb-" + token,
                List.of("public_profile", "email"), List.of(), List.of(), AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        LoginClient.Request request = new LoginClient.Request(LoginBehavior.NATIVE_WITH_FALLBACK,
                Set.of("public_profile", "email"), DefaultAudience.FRIENDS, "rerequest", access.getApplicationId(), "auth-1");
        // The result goes straight to the fragment in containerViewGroup with the SDK's login
        // request code, as if Facebook's login screen had returned.
        Intent result = new Intent().putExtra(com.facebook.login.LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, access));
        login.getSupportFragmentManager().findFragmentById(R.id.containerViewGroup)
                .onActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), Activity.RESULT_OK, result);
        assertNotNull(nextStarted(login, UpdateProfileActivity.class));
        assertTrue(backend.state.getAsJsonObject("tokens").has(component().session().getAccessToken()));
        return component().session().getUser().getUserId();
    }

    @Test
    public void job4_facebookSignsInOneUserPerFacebookIdentity() throws Exception {
        String first = facebookSignIn("fb-token-1");
        // Only the local session ends; the backend keeps the first user, so the second sign-in
        // must find that user and not create another.
        component().session().clear();
        assertEquals(first, facebookSignIn("fb-token-1"));
        assertEquals(1, backend.state.getAsJsonArray("users").size());
    }

    @Test
    public void job5_onboardingSendsAUserWithoutANameToTheProfileWhichIsSavedOnTheServer() throws Exception {
        // An empty name is what sends onboarding to the profile screen. The returned object is the
        // user record the backend itself holds, so the asserts below see the server's writes.
        JsonObject user = logIn(backend, NEW_MOBILE, "");
        ActivityController<OnBoardingActivity> start = Robolectric.buildActivity(OnBoardingActivity.class).setup();
        // Added by hand because this controller is built without open(), so tearDown still closes
        // it.
        started.add(start);
        idle();
        Intent profileIntent = nextStarted(start.get(), UpdateProfileActivity.class);

        UpdateProfileActivity profile = open(UpdateProfileActivity.class, profileIntent);
        assertEquals(NEW_MOBILE, ((EditText) view(profile, R.id.mobileNumberEditText)).getText().toString());
        ((EditText) view(profile, R.id.fullNameEditText)).setText("Sara Ali");
        ((EditText) view(profile, R.id.emailEditText)).setText("sara@example.com");
        view(profile, R.id.femaleRadioButton).performClick();
        view(profile, R.id.proceedButton).performClick();

        waitFor(profile::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        assertEquals("Sara Ali", user.get("full_name").getAsString());
        assertEquals(2, user.get("gender").getAsInt());
        assertEquals("sara@example.com", user.get("email").getAsString());
        assertEquals("Sara Ali", component().session().getUser().getFullName());

        // Robolectric does not deliver activity results by itself; passing RESULT_OK back is what
        // lets onboarding continue to the home screen.
        shadowOf(start.get()).receiveResult(profileIntent, Activity.RESULT_OK, null);
        assertNotNull(nextStarted(start.get(), ServicePickerActivity.class));
    }

    @Test
    public void loginRules_anInvalidNumberIsRefusedBeforeAnyCodeIsSent() throws Exception {
        // Five local digits are refused, while the nine-digit number used in job4 is accepted.
        LoginActivity login = loginWith("12345");
        idle();
        assertEquals(View.VISIBLE, view(login, R.id.invalidPhoneErrorTextView).getVisibility());
        // The SMS log is still empty, so the refusal happens in the app before any code is
        // requested.
        assertEquals(0, backend.state.getAsJsonArray("sms").size());
        assertNull(shadowOf(login).getNextStartedActivity());
        // editing the number clears the error
        ((EditText) view(login, R.id.mobileNumberEditText)).setText("91122334");
        // Eight digits are still too short, yet the error hides, so editing clears it whether or
        // not the number is valid.
        assertEquals(View.GONE, view(login, R.id.invalidPhoneErrorTextView).getVisibility());
    }

    @Test
    public void loginRules_aShortOrWrongCodeIsRefusedAndTheRightOneOfAKnownUserLeadsHome() throws Exception {
        // This user already has a name on the server, so a correct code should lead straight home
        // instead of to the profile.
        JsonObject known = new JsonObject();
        known.addProperty("user_id", "u-known");
        known.addProperty("mobile", HomeJobsTest.MOBILE);
        known.addProperty("full_name", "Sara Ali");
        backend.state.getAsJsonArray("users").add(known);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsVerificationActivity.class)
                .putExtra(SmsVerificationActivity.EXTRA_MOBILE_NUMBER, HomeJobsTest.MOBILE);
        SmsVerificationActivity verify = open(SmsVerificationActivity.class, intent);
        // Needed because this screen was opened directly, so no login step has asked the backend
        // for a code yet.
        view(verify, R.id.whatsappViewGroup).performClick(); // send the code again
        String code = codeSentTo(HomeJobsTest.MOBILE);
        EditText codeView = (EditText) view(verify, R.id.verification_text_view);

        // Two digits are refused locally with the not_valid_passcode toast.
        codeView.setText("12");
        view(verify, R.id.verifyButton).performClick();
        idle();
        assertEquals(verify.getString(R.string.not_valid_passcode), ShadowToast.getTextOfLatestToast());

        // Builds a four-digit code that is sure to be wrong: the real code plus one, modulo 10000
        // and zero-padded, so "0420" becomes "0421" and "9999" becomes "0000".
        codeView.setText(String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        // A full-length wrong code is submitted without a button press and shows
        // invalidCodeTextView, leaving the user signed out.
        waitFor(() -> view(verify, R.id.invalidCodeTextView).getVisibility() == View.VISIBLE);
        assertFalse(component().session().isLoggedIn());

        codeView.setText(code);
        Intent home = nextStarted(verify, ServicePickerActivity.class);
        // CLEAR_TASK removes the login screens from the task, so back cannot return to
        // verification.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("Sara Ali", component().session().getUser().getFullName());
    }

    @Test
    public void job6_theMobileNumberChangesOnlyWithTheCodeSentToTheNewNumber() throws Exception {
        JsonObject user = logIn(backend, HomeJobsTest.MOBILE, "Sara Ali");
        ChangeMobileActivity change = open(ChangeMobileActivity.class, ChangeMobileActivity.Companion.newIntent(RuntimeEnvironment.getApplication()));
        ((EditText) view(change, R.id.newMobileNumberEditText)).setText("911111111");
        view(change, R.id.submit).performClick();

        Intent verifyIntent = nextStarted(change, VerifyChangeMobileOtpActivity.class);
        // The code is sent to the new number, so that is the key waited on, not the old MOBILE.
        String code = codeSentTo("+249911111111");
        VerifyChangeMobileOtpActivity verify = open(VerifyChangeMobileOtpActivity.class, verifyIntent);
        ((EditText) view(verify, R.id.verification_text_view)).setText(code);

        waitFor(verify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        // The server record and the local session must both show the new number.
        assertEquals("+249911111111", user.get("mobile").getAsString());
        assertEquals("+249911111111", component().session().getUser().getMobileNumber());
    }

    /**
     * Switches the home screen to the account tab and returns that page. The test fails if
     * contentView holds any other fragment.
     */
    private AccountFragment openAccount(ServicePickerActivity home) {
        view(home, R.id.action_my_account).performClick();
        idle();
        Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.contentView);
        assertTrue(f instanceof AccountFragment);
        return (AccountFragment) f;
    }

    @Test
    public void job7_logoutEndsTheSessionHereAndOnTheServer() throws Exception {
        logIn(backend, HomeJobsTest.MOBILE, "Sara Ali");
        // Saved before logout clears the session, so the server-side check can use it later.
        String token = component().session().getAccessToken();
        ServicePickerActivity home = open(ServicePickerActivity.class, new Intent());
        AccountFragment account = openAccount(home);
        assertEquals("Sara Ali", ((TextView) account.requireView().findViewById(R.id.user_name_text_view)).getText().toString());

        account.requireView().findViewById(R.id.logout_layout).performClick();
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();

        assertFalse(component().session().isLoggedIn());
        Intent login = nextStarted(home, LoginActivity.class);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The session ends locally at once, while the server logout waits as pending work. runWork
        // then performs it with the saved token.
        assertTrue("the server logout is queued", jobPending(2));
        runWork(LogoutIntentService.class, new Intent().putExtra("EXTRA_TOKEN", token));
        assertFalse(backend.state.getAsJsonObject("tokens").has(token));
    }

    @Test
    public void job43_pickingTheOtherLanguageSwitchesItAndRebuildsTheApp() throws Exception {
        logIn(backend, HomeJobsTest.MOBILE, "Sara Ali");
        LocaleManager locale = new LocaleManager(RuntimeEnvironment.getApplication());
        // Read first so the test picks whichever language is not current, whatever locale was set
        // before.
        boolean arabicBefore = locale.isArabic();
        ServicePickerActivity home = open(ServicePickerActivity.class, new Intent());
        AccountFragment account = openAccount(home);

        account.requireView().findViewById(R.id.change_language_layout).performClick();
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = dialog.getRecyclerView();
        // The dialog's list has no laid-out rows until it is measured and laid out by hand;
        // without this, findViewHolderForAdapterPosition returns null.
        items.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 800, 800);
        // index 0 is Arabic, 1 English: pick the one not in use
        items.findViewHolderForAdapterPosition(arabicBefore ? 1 : 0).itemView.performClick();
        idle();

        // A new LocaleManager must report the switched language, so the choice is stored and not
        // just held by the old instance.
        assertEquals(!arabicBefore, new LocaleManager(RuntimeEnvironment.getApplication()).isArabic());
        Intent restart = nextStarted(home, ServicePickerActivity.class);
        // CLEAR_TASK drops the old activities, so the app restarts from the home screen in the new
        // language.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
