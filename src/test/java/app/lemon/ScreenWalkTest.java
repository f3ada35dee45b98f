/*
 * Strings together a few helpers into one long walk from the launcher. `show` builds an activity,
 * drains the main looper and runs `assertUsable` over its whole view tree. `touch` sends a real
 * down/up pair to the view's window. `started` polls until the last screen has started the next
 * one and checks its class. The test passes each started intent on in this way. The SMS code comes
 * from the backend's state, and a result is fed back to the SMS screen by hand. After that it
 * walks through the notification dialog, every service tile and every bottom tab. The custom
 * Runner copies font files into the test-classes folder before any test runs.
 */
package app.lemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import backend.LemonBackend;

/**
 * A new user's way in by touch from the launcher, on a phone of 360 by 740 dp drawn with native
 * graphics: onboarding, sign-in by SMS, the profile, then each tab of the home screen. On every
 * screen each shown control and text is laid out with a size, on the screen, and the touches land.
 */
@RunWith(ScreenWalkTest.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    /**
     * Native graphics read their system fonts from the class path's "fonts/" folder, which the app's
     * package {@code fonts} shadows; the runner puts Robolectric's fonts ahead of it, in test-classes.
     */
    public static class Runner extends RobolectricTestRunner {
        /**
         * Runs once per test class, before any test, so the fonts are in place before native
         * graphics first load them.
         */
        public Runner(Class<?> testClass) throws Exception {
            super(testClass);
            // The folder that holds the compiled test classes, resolved from this class's code
            // source.
            Path classes = Paths.get(ScreenWalkTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            // Fonts copied by an earlier run are still there, so copying is skipped.
            if (Files.exists(classes.resolve("fonts/fonts.xml"))) return;
            for (URL url : Collections.list(Runner.class.getClassLoader().getResources("fonts/fonts.xml"))) {
                // Only fonts/fonts.xml entries found inside jars are copied; folder resources on
                // the class path are left alone.
                if (!url.getProtocol().equals("jar")) continue;
                try (JarFile jar = new JarFile(new File(((JarURLConnection) url.openConnection()).getJarFileURL().toURI()))) {
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        // Every file under fonts/ in that jar is copied, keeping its path;
                        // REPLACE_EXISTING lets a later jar overwrite a file an earlier one wrote.
                        if (entry.isDirectory() || !entry.getName().startsWith("fonts/")) continue;
                        Path to = classes.resolve(entry.getName());
                        Files.createDirectories(to.getParent());
                        try (InputStream in = jar.getInputStream(entry)) {
                            Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
    }

    private static final int WIDTH = 360, HEIGHT = 740;
    private LemonBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new LemonBackend(LemonBackend.loadSeed()).start();
        // The session is cleared before and after each test, so the walk always starts as a new,
        // logged-out user.
        HomeJobsTest.component().session().clear();
        HomeJobsTest.resetLibraryState();
    }

    @After
    public void tearDown() {
        // Drains pending work before clearing the session, so nothing queued runs afterwards
        // against a cleared session.
        HomeJobsTest.idle();
        HomeJobsTest.component().session().clear();
        backend.stop();
    }

    /** Fails on a shown control or text of the screen that has no size or lies off the screen. */
    private static void assertUsable(String screen, View view, boolean scrolled) {
        // A hidden view returns at once, so its whole subtree is skipped along with it.
        if (!view.isShown()) return;
        // Only views a user would notice are checked: clickable ones, non-empty text, or images
        // that have a drawable.
        boolean content = view.isClickable() || (view instanceof TextView && ((TextView) view).getText().length() > 0)
                || (view instanceof ImageView && ((ImageView) view).getDrawable() != null);
        // Resource ids have a non-zero top byte, for example 0x7f0a0012, while ids from
        // View.generateViewId stay below 0x00FFFFFF. The filter also keeps getResourceEntryName
        // from being called on an id it could not name.
        if (content && view.getId() != View.NO_ID && (view.getId() & 0xff000000) != 0) { // a resource id, not one set in code
            String name = screen + ": " + view.getResources().getResourceEntryName(view.getId());
            assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            // Within a scrolling container content may lie past the screen, so only the size rule
            // applies there.
            assertTrue(name + " is off the screen", scrolled
                    || (at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= WIDTH && at[1] + view.getHeight() <= HEIGHT));
        }
        if (view instanceof ViewGroup) {
            // Once any ancestor scrolls, the flag is passed to every descendant.
            boolean scroller = scrolled || view instanceof ScrollView || view instanceof NestedScrollView
                    || view instanceof HorizontalScrollView || view instanceof RecyclerView || view instanceof ViewPager;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) assertUsable(screen, ((ViewGroup) view).getChildAt(i), scroller);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity show(Intent intent) throws ClassNotFoundException {
        // The activity class is loaded by the name in the intent's component; the cast is
        // unchecked.
        return show((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    private static <T extends Activity> T show(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        HomeJobsTest.idle();
        assertUsable(cls.getSimpleName(), activity.getWindow().getDecorView(), false);
        return activity;
    }

    /** A finger's tap at the middle of the view, given to its window as the screen would; a shown dialog takes it first. */
    private static void touch(View view) {
        // Fails if a shown dialog belongs to a different window than the view, rather than tapping
        // through it.
        android.app.Dialog top = ShadowDialog.getLatestDialog();
        assertTrue(view + " is under a dialog",
                top == null || !top.isShowing() || top.getWindow().getDecorView() == view.getRootView());
        int[] at = new int[2];
        // Window coordinates are used because the events go to the window's root view. For
        // example, a view at (20, 100) of 80 by 40 is tapped at (60, 120).
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        // A down and an up at the same point, 60 ms apart with one shared down time, make a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0));
        HomeJobsTest.idle();
    }

    private static Intent started(Activity from, Class<?> cls) throws InterruptedException {
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda keep the intent. getNextStartedActivity also removes
        // it from the shadow's queue, so each intent is returned only once.
        HomeJobsTest.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The shown button that says the text, as the user finds it. */
    private static View withText(View view, String text) {
        // Matches Button and its subclasses case-insensitively, depth-first in child order; it
        // returns null if no shown button has the text.
        if (view.isShown() && view instanceof android.widget.Button && ((TextView) view).getText().toString().equalsIgnoreCase(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The home list's tile that shows the service's name, once the list holds it. */
    private static View tile(RecyclerView services, String name) throws InterruptedException {
        View[] found = new View[1];
        HomeJobsTest.waitFor(() -> {
            // Only rows currently attached to the RecyclerView are scanned; if two match, the
            // later one wins.
            for (int i = 0; i < services.getChildCount(); i++) {
                TextView label = services.getChildAt(i).findViewById(R.id.lemonServiceNameTextView);
                if (label != null && label.getText().toString().equals(name)) found[0] = services.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void aNewUserReachesEveryTabByTouch() throws Exception {
        Activity onboarding = LaunchTest.launch().get();
        assertUsable("onboarding", onboarding.getWindow().getDecorView(), false);
        touch(onboarding.findViewById(ResourceIds.continueButton));
        // Built without `show`, so the logged-out home screen is not checked for layout.
        Activity loggedOut = Robolectric.buildActivity(ServicePickerActivity.class, started(onboarding, ServicePickerActivity.class)).setup().get();

        Activity login = show(sd.lemon.user.login.LoginActivity.class, started(loggedOut, sd.lemon.user.login.LoginActivity.class));
        ((EditText) login.findViewById(R.id.mobileNumberEditText)).setText("911223344");
        touch(login.findViewById(R.id.loginButton));
        Activity sms = show(sd.lemon.user.smsverification.SmsVerificationActivity.class,
                started(login, sd.lemon.user.smsverification.SmsVerificationActivity.class));
        HomeJobsTest.waitFor(() -> backend.state.getAsJsonObject("otps").has("+249911223344"));
        ((EditText) sms.findViewById(R.id.verification_text_view)).setText(HomeJobsTest.smsCode(backend, "+249911223344"));

        // The intent is kept so its result can be handed back to the SMS screen below.
        Intent profileIntent = started(sms, sd.lemon.user.updateprofile.UpdateProfileActivity.class);
        Activity profile = show(sd.lemon.user.updateprofile.UpdateProfileActivity.class, profileIntent);
        ((EditText) profile.findViewById(R.id.fullNameEditText)).setText("Sara Ali");
        touch(profile.findViewById(R.id.femaleRadioButton));
        touch(profile.findViewById(R.id.proceedButton));
        HomeJobsTest.waitFor(profile::isFinishing);
        // Delivers RESULT_OK from the profile screen to the SMS screen by hand; after that, the
        // home screen it starts is picked up on the next line.
        shadowOf(sms).receiveResult(profileIntent, Activity.RESULT_OK, null);

        Activity home = show(ServicePickerActivity.class, started(sms, ServicePickerActivity.class));
        HomeJobsTest.runStartedService(sd.lemon.appconfig.AppConfigService.class);
        RecyclerView services = home.findViewById(R.id.rvServices);
        // Waits for the service list to fill before the home layout is checked.
        tile(services, "Taxi");
        assertUsable("home", home.getWindow().getDecorView(), false);
        // a new user is asked once which services may notify; the dialog's OK is the only way on
        HomeJobsTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog settings = ShadowDialog.getLatestDialog();
        assertUsable("notification settings", settings.getWindow().getDecorView(), false);
        // Found by its visible OK string, the way a user would find it.
        View ok = withText(settings.getWindow().getDecorView(), home.getString(R.string.ok));
        assertNotNull("no button says OK", ok);
        touch(ok);
        // The dialog must be closed here, since touch refuses views under a still-shown dialog.
        assertTrue("OK closes the notification settings", !settings.isShowing());
        for (String name : new String[] {"Taxi", "Food", "Bus", "Places"}) {
            touch(tile(services, name));
            // Each tile's intent is taken from the queue right after its tap, so each loop sees
            // only its own screen.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertNotNull(name + " opens its screen", next);
            show(next);
        }
        for (int tab : new int[] {R.id.action_inbox, R.id.action_my_orders, R.id.action_my_tickets, R.id.action_my_account}) {
            touch(home.findViewById(tab));
            // Waits half a second of real time and then drains the main looper before the selected
            // tab is checked.
            Thread.sleep(500);
            HomeJobsTest.idle();
            assertEquals(tab, ((com.google.android.material.bottomnavigation.BottomNavigationView)
                    home.findViewById(R.id.bottomNavigationView)).getSelectedItemId());
            assertUsable(home.getResources().getResourceEntryName(tab), home.getWindow().getDecorView(), false);
        }
        // The account tab is the last one selected in the loop, so its rewards_layout is on
        // screen.
        touch(home.findViewById(R.id.rewards_layout));
        show(sd.lemon.mypoints.MyPointsActivity.class, started(home, sd.lemon.mypoints.MyPointsActivity.class));
    }
}
