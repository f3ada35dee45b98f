/*
 * Runs the app the way a launcher would and checks what the user first sees. The tests check that
 * the onboarding screen appears with its buttons and content fragment. They check that rotation
 * keeps exactly one copy of the onboarding and login forms. They check that a logged-out user
 * reaches the login screen by way of the service picker, and that the language button flips the
 * locale and restarts the screen. Every start goes through launch() or Robolectric.buildActivity,
 * then idles the main looper so posted work has run before anything is asserted.
 */
package app.lemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import analytics.LocaleManager;
import sd.lemon.app.LemonApp;
import sd.lemon.onboarding.OnBoardingActivity;
import sd.lemon.user.login.LoginActivity;

/** The app starts from the manifest's launcher intent and shows the onboarding screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Starts the activity that the manifest's MAIN/LAUNCHER filter names, as a launcher would. */
    @SuppressWarnings("unchecked")
    static ActivityController<? extends AppCompatActivity> launch() throws ClassNotFoundException {
        // The intent comes from the package manager's MAIN/LAUNCHER lookup, so the manifest must
        // declare a launcher activity; without one the lookup returns null and the next line
        // throws a NullPointerException.
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is loaded by its name from the resolved component, so this test
        // follows whichever activity the manifest names rather than a hard-coded one.
        Class<? extends AppCompatActivity> cls =
                (Class<? extends AppCompatActivity>) Class.forName(launch.getComponent().getClassName());
        // setup() drives the activity through create, start and resume. Passing the launcher
        // intent gives the activity the same action and categories a real launch would.
        ActivityController<? extends AppCompatActivity> controller = Robolectric.buildActivity(cls, launch).setup();
        // Drains work posted to the main looper during startup, such as fragment transactions, so
        // the caller sees the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void launcherStartsTheAppAndShowsOnboarding() throws Exception {
        // Robolectric creates the application and runs its onCreate before the test body, so the
        // dependency component must already exist here.
        LemonApp app = (LemonApp) RuntimeEnvironment.getApplication();
        assertNotNull("LemonApp.onCreate built the component", app.getAppComponent());
        assertNotNull(app.getAppComponent().session());

        AppCompatActivity activity = launch().get();
        assertTrue(activity instanceof OnBoardingActivity);
        assertEquals(View.VISIBLE, activity.findViewById(ResourceIds.changeLanguageButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(ResourceIds.continueButton).getVisibility());
        Fragment content = activity.getSupportFragmentManager().findFragmentById(R.id.contentView);
        assertTrue(content instanceof id.OnBoardingFragment);
    }

    @Test
    public void turningThePhoneKeepsOneOnboardingScreen() throws Exception {
        ActivityController<? extends AppCompatActivity> controller = launch();
        // recreate() destroys the activity and builds a new one from saved state. A count of
        // exactly one fragment shows the restored fragment is not joined by a second one added
        // again on creation.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof id.OnBoardingFragment).count());
    }

    @Test
    public void aLoggedOutUserContinuesThroughHomeToTheLoginScreen() throws Exception {
        ((LemonApp) RuntimeEnvironment.getApplication()).getAppComponent().session().clear();
        AppCompatActivity onboarding = launch().get();
        onboarding.findViewById(ResourceIds.continueButton).performClick();
        // Robolectric only records started intents; it does not start them, so each next screen is
        // built by hand from the captured intent.
        Intent home = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(ServicePickerActivity.class.getName(), home.getComponent().getClassName());
        ServicePickerActivity picker = Robolectric.buildActivity(ServicePickerActivity.class, home).setup().get();
        // Lets the picker's posted navigation run before its started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(picker).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loginButton).getVisibility());
    }

    @Test
    public void turningThePhoneKeepsOneLoginForm() throws Exception {
        ((LemonApp) RuntimeEnvironment.getApplication()).getAppComponent().session().clear();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, login.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof sd.lemon.user.login.LoginFragment).count());
    }

    @Test
    public void languageButtonTogglesTheLocaleAndRestartsTheScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The locale is read before launching, and the check below compares against its negation,
        // so the test holds whichever language was active.
        boolean arabicBefore = new LocaleManager(context).isArabic();
        AppCompatActivity activity = launch().get();

        activity.findViewById(ResourceIds.changeLanguageButton).performClick();

        assertEquals(!arabicBefore, new LocaleManager(context).isArabic());
        Intent restarted = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), restarted.getComponent().getClassName());
        // The screen finishes itself after starting a fresh onboarding copy, which is how the new
        // locale takes effect.
        assertTrue(activity.isFinishing());
    }
}
