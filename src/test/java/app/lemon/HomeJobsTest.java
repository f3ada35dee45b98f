/*
 * Robolectric tests drive the app's home screen, its config sync, the invite and share flow and
 * push-token registration against an in-process LemonBackend. Each test edits the backend's JSON
 * state before acting and inspects it afterwards. setUp starts a fresh backend from the seed,
 * clears the app Session and resets static library flags, and tearDown unwinds the activities a
 * test opened and stops the backend. InboxJobsTest reuses the static helpers logIn and
 * runStartedService. Work on io() runs on real threads, so assertions poll through waitFor, which
 * idles the paused main looper between checks.
 */
package app.lemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobScheduler;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import account.AccountFragment;
import app.config.AppConfigCacheImpl;
import app.config2.Session;
import app.config3.AppConfig;
import data.DataPreferenceUtil;
import backend.LemonBackend;
import sd.lemon.app.LemonApp;
import sd.lemon.app.di.AppComponent;
import sd.lemon.appconfig.AppConfigService;
import sd.lemon.data.user.UsersApiImpl;
import sd.lemon.data.user.UsersRetrofitService;
import sd.lemon.domain.user.LoginUseCase;
import sd.lemon.domain.user.OTPUseCase;
import sd.lemon.domain.user.UsersRepository;
import sd.lemon.domain.user.model.LoginResponse;
import sd.lemon.lemonservices.NewAppUpdateDialog;
import sd.lemon.lemonservices.ServicesPickerFragment;
import sd.lemon.pushnotification.MyFirebaseMessagingService;
import sd.lemon.pushnotification.UpdateUserNotificationService;

/** Home jobs: the home screen, the app config sync, inviting friends, the push token. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Every test logs in with this number, and logIn builds a new user's id from it by dropping
     * the first character.
     */
    static final String MOBILE = "+249912345678";

    /**
     * Replaced in every setUp, and again in the offline test when it restarts the server on the
     * same state, so always read the field rather than keeping an earlier value.
     */
    private LemonBackend backend;
    /**
     * Each controller opened through openHome, so tearDown can take every one through pause, stop
     * and destroy.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A new backend built from the seed for each test, so edits one test makes to
        // backend.state never reach the next.
        backend = new LemonBackend(LemonBackend.loadSeed()).start();
        // Clearing before login means no token or region from an earlier test can be mistaken for
        // this test's login.
        component().session().clear();
        // Must run before this test's first click or permission check, or that click or check can
        // be ignored.
        resetLibraryState();
    }

    /**
     * Library state kept in statics across tests: a ButterKnife click whose re-enable was still queued
     * when the looper was reset, and a Dexter permission request whose screen never ran, would
     * silently swallow this test's clicks and permission checks.
     */
    static void resetLibraryState() throws Exception {
        // Both fields are private statics reached by reflection, so the class and field names must
        // match the libraries' internals exactly.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        // While this flag is false every ButterKnife click handler drops the tap, so it is forced
        // back to true.
        enabled.setBoolean(null, true);
        Field dexter = Class.forName("com.karumi.dexter.Dexter").getDeclaredField("instance");
        dexter.setAccessible(true);
        // Nulling the singleton makes Dexter's next request start from a new instance with no
        // request already in flight.
        dexter.set(null, null);
    }

    @After
    public void tearDown() {
        idle(); // lets ButterKnife's click debouncing (static) re-enable before the looper is reset
        // Controllers are unwound in the order they were started. One that the test already
        // finished, for example by quitting from the forced-update dialog, throws here, and that
        // exception is swallowed.
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        component().session().clear();
        // Stops whichever server the field holds now, which is the restarted one in the offline
        // test.
        backend.stop();
    }

    /**
     * Reads the component from the running application on each call, so the Session and APIs used
     * here are the app's own objects.
     */
    static AppComponent component() {
        return ((LemonApp) RuntimeEnvironment.getApplication()).getAppComponent();
    }

    static void idle() {
        // Runs every task due on the paused main looper, including tasks that background threads
        // posted since the last idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (io() work runs on real threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten-second limit. Each pass idles, checks and then sleeps 20 ms so real threads can
        // progress; a condition that turns true on the third check returns after about 40 ms of
        // sleeping.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            // The deadline is tested only after a failed check, so a condition met on the last
            // pass still passes.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    /** A user known to the backend, logged in through the identity API; the app's Session holds it. */
    static JsonObject logIn(LemonBackend backend, String mobile, String fullName) {
        JsonObject user = null;
        // Scans every user, and a later match overwrites an earlier one, so with duplicate numbers
        // the last entry is used.
        for (JsonElement e : backend.state.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) user = e.getAsJsonObject();
        }
        // An unknown number is added as an activated user whose id is "u-" plus the number without
        // its first character; MOBILE becomes "u-249912345678".
        if (user == null) {
            user = new JsonObject();
            user.addProperty("user_id", "u-" + mobile.substring(1));
            user.addProperty("mobile", mobile);
            user.addProperty("mobile_activated", true);
            backend.state.getAsJsonArray("users").add(user);
        }
        // Set on new and existing users alike, so the name the home header shows is always this
        // argument.
        user.addProperty("full_name", fullName);

        AppComponent c = component();
        // Built from the app's own Retrofit factory and response converter, so the OTP and login
        // calls go through the same client and base URL as the app's.
        UsersRepository users = new UsersApiImpl(c.identityApiRx1().create(UsersRetrofitService.class), c.responseBodyConverter());
        // Makes the backend send a code; toBlocking().first() blocks this thread until the call
        // emits.
        new OTPUseCase(users).execute(new OTPUseCase.Request(mobile, false)).toBlocking().first();
        // The code is read back from the backend's SMS log rather than chosen here, so the login
        // below uses the code the backend actually issued.
        String code = smsCode(backend, mobile);
        LoginResponse login = new LoginUseCase(users).execute(new LoginUseCase.Request(mobile, code)).toBlocking().first();
        Session session = c.session();
        // The OTP and login calls alone don't log the app in; storing the token and user in the
        // app's Session is what the screens read.
        session.setAccessToken(login.getAccessToken());
        session.setUser(login.getUser());
        // Returns the backend's stored object itself, not a copy, so callers can read its user_id
        // or change it in place.
        return user;
    }

    /** The code in the last text message the backend sent to the number, read as the user reads it. */
    static String smsCode(LemonBackend backend, String mobile) {
        String text = null;
        // Keeps overwriting, so the last message to the number wins and a resent code supersedes
        // the first.
        for (JsonElement e : backend.state.getAsJsonArray("sms")) {
            if (e.getAsJsonObject().get("to").getAsString().equals(mobile)) text = e.getAsJsonObject().get("text").getAsString();
        }
        assertNotNull("no SMS to " + mobile, text);
        // Drops every non-digit character; a text such as "Your code is 1234." yields "1234".
        return text.replaceAll("\\D", "");
    }

    /** Runs the started service of the given class, as the system would on startService. */
    static <T extends Service> T runStartedService(Class<T> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Takes started-service intents off the queue in order. Non-matching intents before the
        // match are discarded, so a second call only sees later starts.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                // Builds the service with the captured intent, runs onCreate and then
                // onStartCommand with flags 0 and start id 1, and returns the instance.
                return Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
            }
        }
        // Reached once the queue is empty without a start of this class.
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    /** Runs a JobIntentService's work for the intent, as JobScheduler would. */
    static void runWork(Class<? extends Service> cls, Intent work) throws Exception {
        // The service is only created. onHandleWork is then invoked by reflection on the test
        // thread, so the work runs synchronously instead of through the JobIntentService queue.
        Service service = Robolectric.buildService(cls).create().get();
        // getDeclaredMethod finds only a method declared on cls itself, so an onHandleWork that is
        // only inherited is not found.
        Method onHandleWork = cls.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        onHandleWork.invoke(service, work);
    }

    /**
     * True while the app's JobScheduler holds a pending job with this id; the token test uses it
     * to see that onNewToken enqueued work.
     */
    static boolean jobPending(int jobId) {
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        return scheduler.getPendingJob(jobId) != null;
    }

    private ActivityController<ServicePickerActivity> openHome() {
        // setup() takes the activity through create, start, postCreate, resume and visible. The
        // idle afterwards runs posted work such as the fragment transaction that shows the home.
        ActivityController<ServicePickerActivity> c = Robolectric.buildActivity(ServicePickerActivity.class).setup();
        started.add(c);
        idle();
        return c;
    }

    private static ServicesPickerFragment homeOf(ServicePickerActivity activity) {
        // The home fragment lives in the contentView container, and other bottom-navigation tabs
        // replace it there.
        return (ServicesPickerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentView);
    }

    /** Every row of the home list, bound through the list's own adapters, as its texts. */
    private static List<String> rows(RecyclerView list) {
        // Each position gets a freshly created and bound holder instead of a laid-out child, so
        // rows beyond the screen are read too.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            // These two types are turned into markers without binding, since the tests only need
            // to know whether the loaded pager or its placeholder is present.
            if (type == 201 || type == 202) { // the banner pager row / its placeholder
                rows.add(type == 202 ? "banners" : "banners-loading");
                continue;
            }
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, type);
            adapter.bindViewHolder(holder, i);
            // Every other row becomes its texts joined by "|"; a place row with a name and a
            // distance reads like "Name|1.2 km".
            rows.add(texts(holder.itemView));
        }
        return rows;
    }

    private static int indexStarting(List<String> rows, String prefix) {
        // Gives the first match only, and the failure message lists every row.
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).startsWith(prefix)) return i;
        throw new AssertionError(prefix + " not in " + rows);
    }

    private static RecyclerView.ViewHolder holderAt(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // The holder is bound but never attached, and clicking its itemView fires whatever
        // listener the adapter set during binding.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** Taps the first home row whose texts start with the prefix (a service's tile, a group's place); gives the screen it starts. */
    static Intent tap(ServicePickerActivity home, String prefix) throws InterruptedException {
        RecyclerView list = homeOf(home).requireView().findViewById(R.id.rvServices);
        // The adapter becomes a ConcatAdapter only after the config has loaded, so this waits both
        // for that and for a matching row before clicking.
        waitFor(() -> list.getAdapter() instanceof ConcatAdapter && rows(list).stream().anyMatch(r -> r.startsWith(prefix)));
        holderAt(list, indexStarting(rows(list), prefix)).itemView.performClick();
        // Gives null if the click started no activity.
        return shadowOf(home).getNextStartedActivity();
    }

    private static String texts(View view) {
        // A TextView gives its own text and ends the descent.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String t = texts(group.getChildAt(i));
                // Empty children add nothing, so no leading or doubled separator appears.
                if (!t.isEmpty()) out.append(out.length() > 0 ? "|" : "").append(t);
            }
        }
        return out.toString();
    }

    @Test
    public void job1_homeShowsTheServicesTheBannersAndTheNearestPlacesOfEachGroup() throws Exception {
        // Marks the bus service invisible in the backend's config before the sync, so the list
        // must filter it out.
        for (JsonElement service : backend.state.getAsJsonObject("app_config").getAsJsonArray("services")) {
            if (service.getAsJsonObject().get("service_id").getAsString().equals("lemon_bus")) service.getAsJsonObject().addProperty("visible", false);
        }
        logIn(backend, MOBILE, "Sara Ali");
        // the phone is in Amarat, its location on and allowed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Permission and a location fix are in place before the home opens, so its first location
        // request finds a fix.
        standInAmarat(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
        ServicePickerActivity activity = openHome().get();
        ServicesPickerFragment home = homeOf(activity);
        // The header takes the full name that logIn wrote into the Session.
        assertEquals("Sara Ali", ((TextView) home.requireView().findViewById(R.id.txtName)).getText().toString());

        // The home only asks for the sync service; Robolectric records the start but doesn't run
        // it, so the test runs it here.
        runStartedService(AppConfigService.class);
        RecyclerView list = home.requireView().findViewById(R.id.rvServices);
        // Waiting for "banners", not just the ConcatAdapter, makes sure the pager has loaded
        // rather than still showing its placeholder.
        waitFor(() -> list.getAdapter() instanceof ConcatAdapter && rows(list).contains("banners"));
        List<String> rows = rows(list);
        assertEquals("banners", rows.get(0));
        assertEquals("Taxi", rows.get(1));
        assertEquals("Food", rows.get(2));
        assertFalse("hidden services are left out", rows.contains("Bus"));

        // picking taxi opens the taxi screen
        holderAt(list, 1).itemView.performClick();
        assertEquals(sd.lemon.taxi.main.MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the location fix loads the place groups, each with its places nearest first
        waitFor(() -> rows(list).stream().filter(r -> r.startsWith("Ozone Cafe")).count() == 2);
        // The wait counts two Ozone Cafe rows because that place belongs to two groups, and each
        // group's header row is followed by that group's places.
        List<String> after = rows(list);
        int best = indexStarting(after, "Best of Khartoum");
        assertTrue(after.toString(), after.get(best + 1).startsWith("Ozone Cafe"));
        // The nearest place's row carries its distance, for example "1.2 km", as one of its
        // "|"-separated texts.
        assertTrue(after.toString(), after.get(best + 1).matches("(.*\\|)?[0-9.]+ km(\\|.*)?"));
        assertTrue(after.toString(), after.get(best + 2).startsWith("Papa Costa"));
        assertTrue(after.toString(), after.get(best + 3).startsWith("Sweet Corner"));
        // Ozone Cafe also comes first under the Coffee group.
        assertTrue(after.toString(), after.get(indexStarting(after, "Coffee") + 1).startsWith("Ozone Cafe"));
    }

    /** The phone is in Amarat, and its location is on. */
    private static void standInAmarat(LocationManager locations) {
        // Location and the GPS provider are both enabled before the simulated fix; otherwise the
        // shadow has no active provider to report it on.
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(15.589);
        here.setLongitude(32.535);
        // Stamped with the current time, so the fix is current when the app reads it.
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
    }

    @Test
    public void job1_eachScrollToTheEndOfHomeBringsTheNextGroups() throws Exception {
        // Adds twelve groups, numbered 4 to 15, each holding only place "101", after the seed's
        // groups.
        for (int i = 4; i <= 15; i++) {
            JsonObject group = new JsonObject();
            group.addProperty("group_id", i);
            group.addProperty("name", "Group " + i);
            group.add("place_ids", new com.google.gson.JsonArray());
            group.getAsJsonArray("place_ids").add("101");
            backend.state.getAsJsonArray("place_groups").add(group);
        }
        logIn(backend, MOBILE, "Sara Ali");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        standInAmarat(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
        ServicePickerActivity activity = openHome().get();
        runStartedService(AppConfigService.class);
        RecyclerView list = homeOf(activity).requireView().findViewById(R.id.rvServices);
        // Group 4 must appear on the first page, while Group 9 and Group 14 each need one more
        // scroll.
        waitFor(() -> rows(list).stream().anyMatch(r -> r.startsWith("Group 4")));

        // five groups a page: each scroll to the end brings the next
        for (String next : new String[] {"Group 9", "Group 14"}) {
            // Measure and layout are done by hand on every pass because the list has no window to
            // lay it out. Without laid-out children, scrollBy scrolls nothing and no end-of-list
            // load starts.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 600);
            // A distance far beyond any content, so each pass lands at the end of the list.
            list.scrollBy(0, 100_000);
            waitFor(() -> rows(list).stream().anyMatch(r -> r.startsWith(next)));
        }
    }

    @Test
    public void job2_theSyncedConfigIsCachedAndAForcedUpdateLeavesOnlyUpdateOrQuit() throws Exception {
        // A new update that is also forced; both flags are set before the sync, so they arrive in
        // the config the app receives.
        backend.state.getAsJsonObject("app_config").getAsJsonObject("app_version").addProperty("new_update_available", true);
        backend.state.getAsJsonObject("app_config").getAsJsonObject("app_version").addProperty("force_update", true);
        backend.state.getAsJsonObject("app_config").addProperty("welcome_message", "Welcome back");
        logIn(backend, MOBILE, "Sara Ali");
        ServicePickerActivity activity = openHome().get();
        ServicesPickerFragment home = homeOf(activity);

        runStartedService(AppConfigService.class);
        // The dialog is only added once the synced config has arrived, so its presence also marks
        // the end of the sync.
        waitFor(() -> home.getChildFragmentManager().findFragmentByTag("UPDATE_DIALOG") != null);
        assertEquals("Welcome back", ((TextView) home.requireView().findViewById(R.id.welcome_message)).getText().toString());
        // the config is kept in the session (region)
        assertTrue(component().session().getRegion().getAppVersion().getForceUpdate());

        NewAppUpdateDialog dialog = (NewAppUpdateDialog) home.getChildFragmentManager().findFragmentByTag("UPDATE_DIALOG");
        // The forced dialog can't be dismissed by back or an outside touch, which leaves only its
        // two buttons.
        assertFalse(dialog.isCancelable());
        TextView later = dialog.requireView().findViewById(R.id.laterTextView);
        // Under a forced update the secondary button reads the quit string instead of a later
        // option.
        assertEquals(activity.getString(R.string.quit), later.getText().toString());
        later.performClick();
        // Quitting finishes the activity; tearDown's unwinding of this controller may then throw,
        // and that exception is ignored.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void job3_inviteShowsTheLinkWithTheConfiguredMessageAndSharesItToWhatsApp() throws Exception {
        logIn(backend, MOBILE, "Sara Ali");
        ServicePickerActivity activity = openHome().get();
        runStartedService(AppConfigService.class);
        // Waits until the synced region carries the backend's invite text, so the account screen
        // below is opened after the sync.
        waitFor(() -> component().session().getRegion() != null
                && "Invite your friends".equals(component().session().getRegion().getShareAndRewardsMessageEn()));

        // The account tab replaces the home fragment in contentView.
        activity.findViewById(R.id.action_my_account).performClick();
        idle();
        Fragment account = activity.getSupportFragmentManager().findFragmentById(R.id.contentView);
        assertTrue(account instanceof AccountFragment);

        account.requireView().findViewById(R.id.invite_layout).performClick();
        idle();
        // The invite link comes from a string resource; clicking invite copies it to the clipboard
        // and shows it in a dialog.
        String link = activity.getString(R.string.app_invite_default_link);
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(link, ((TextView) dialog.findViewById(R.id.linkTextView)).getText().toString());
        // the account screen reads its own Session, whose region is never persisted: the built-in message
        AppConfig builtIn = AppConfig.Companion.getDefault();
        // The built-in config has a message for each language, and the one matching the Session's
        // language is expected.
        String message = component().session().isArabic() ? builtIn.getShareAndRewardsMessageAr() : builtIn.getShareAndRewardsMessageEn();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.shareDialogMessageTextView)).getText().toString());

        dialog.findViewById(R.id.whatsappIconImageView).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share intent names one app package, so the link goes straight to that app instead of
        // through a chooser.
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));

        // "share the app" offers the store page to any app
        account.requireView().findViewById(R.id.share_layout).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent under EXTRA_INTENT, and its text ends with the
        // store details URL for this app's own package.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));
    }

    @Test
    public void job8_aNewPushTokenIsRegisteredForTheUserOnce() throws Exception {
        // The user must already be logged in, because the registration work reads the user from
        // the Session.
        JsonObject user = logIn(backend, MOBILE, "Sara Ali");
        MyFirebaseMessagingService fcm = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        fcm.onNewToken("fcm-token-1");
        // onNewToken only enqueues the work as job 1; nothing is sent until runWork below.
        assertTrue(jobPending(1));

        Intent work = new Intent().putExtra(UpdateUserNotificationService.EXTRA_REFRESH_TOKEN, "fcm-token-1");
        runWork(UpdateUserNotificationService.class, work);
        // Exactly one backend entry, tied to the logged-in user's id.
        assertEquals(1, backend.state.getAsJsonArray("device_tokens").size());
        JsonObject entry = backend.state.getAsJsonArray("device_tokens").get(0).getAsJsonObject();
        assertEquals("fcm-token-1", entry.get("device_token").getAsString());
        assertEquals(user.get("user_id").getAsString(), entry.get("user_id").getAsString());
        // The Session also records the token that was registered.
        assertEquals("fcm-token-1", component().session().getDeviceGcmToken());

        // the same token again is not sent; nor is any token without a logged-in user
        runWork(UpdateUserNotificationService.class, work);
        // With no user in the Session, a new token must not be sent either.
        component().session().clear();
        runWork(UpdateUserNotificationService.class,
                new Intent().putExtra(UpdateUserNotificationService.EXTRA_REFRESH_TOKEN, "fcm-token-2"));
        // Still one entry after three runs: the repeated token and the token sent without a user
        // both left the backend unchanged.
        assertEquals(1, backend.state.getAsJsonArray("device_tokens").size());
    }

    @Test
    public void homeRules_anOfflineSyncShowsTheBuiltInServicesAndIsNotCached() throws Exception {
        backend.state.getAsJsonObject("app_config").addProperty("welcome_message", "Welcome back");
        logIn(backend, MOBILE, "Sara Ali");
        ServicePickerActivity activity = openHome().get();
        ServicesPickerFragment home = homeOf(activity);
        RecyclerView list = home.requireView().findViewById(R.id.rvServices);
        TextView welcome = home.requireView().findViewById(R.id.welcome_message);
        // Built directly on the app's preference storage, so it reads whatever the app's sync
        // wrote.
        AppConfigCacheImpl cache = new AppConfigCacheImpl(new DataPreferenceUtil((LemonApp) RuntimeEnvironment.getApplication()));

        // Stopping the server before the sync makes the config call fail, so the home falls back
        // to the built-in services.
        backend.stop();
        runStartedService(AppConfigService.class);
        waitFor(() -> list.getAdapter() instanceof ConcatAdapter);
        List<String> rows = rows(list);
        assertTrue(rows.toString(), rows.contains("Taxi") && rows.contains("Food"));
        // The welcome text must not be the backend's, since that config never arrived.
        assertFalse("Welcome back".equals(welcome.getText().toString()));
        // The fallback config must not be cached, so a later successful sync is not skipped in
        // favour of it.
        assertFalse("the built-in config is never cached", cache.isCacheValid());

        // the offline notice stays on screen after the banners' failed call, and its Retry syncs again
        waitFor(() -> !rows(list).contains("banners-loading"));
        List<View> actions = new ArrayList<>();
        // Passed the whole window and a list to fill with views of the snackbar action id; the
        // last one collected is taken as the offline notice's Retry.
        TaxiJobsTest.collect(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_action, actions);
        View retry = actions.get(actions.size() - 1);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // A new server on the same state, assigned to the field so tearDown stops this one.
        backend = new LemonBackend(backend.state).start();
        retry.performClick();
        // Retry starts the sync service again, and it is run here like the first time.
        runStartedService(AppConfigService.class);
        waitFor(() -> "Welcome back".equals(welcome.getText().toString()));
        // The cache becomes valid only after a sync that reached the backend.
        assertTrue(cache.isCacheValid());
    }
}
