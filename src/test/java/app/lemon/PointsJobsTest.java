/*
 * Drives the wallet, bank top-up and notification-settings screens under Robolectric against a
 * LemonBackend started fresh for each test, then checks both the views and the backend's JSON
 * `state`. setUp logs a user in and puts a region config with mbok_topup_enabled into the session.
 * Every screen is opened through `open`, which records its controller so tearDown can shut it down
 * before the backend stops. Tests move between screens by clicking, taking the intent the previous
 * activity started with `next` and opening it. They then use `await` to poll until asynchronous
 * work shows up in a view or in backend.state. Login, waiting, row lookup and a filled food cart
 * come from InboxJobsTest and FoodJobsTest.
 */
package app.lemon;

import static app.lemon.InboxJobsTest.await;
import static app.lemon.InboxJobsTest.next;
import static app.lemon.InboxJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import account.AccountFragment;
import app.config2.Session;
import sd.lemon.app.di.AppComponent;
import sd.lemon.food.cart.CartActivity;
import services.ServiceType;
import app.config3.AppConfig;
import app.lemon.R;
import backend.LemonBackend;
import sd.lemon.app.LemonApp;
import sd.lemon.commons.widgets.StatefulRecyclerView;
import sd.lemon.mypoints.MyPointsActivity;
import sd.lemon.mypoints.bok.BOKWalletTopUpActivity;
import sd.lemon.mypoints.transactions.BalanceTransactionsActivity;
import sd.lemon.notificationsettings.NotificationsSettingsActivity;
import sd.lemon.pushnotification.MyFirebaseMessagingService;

/** Balance and transactions, wallet top-up through the bank, which services may notify. */
@RunWith(RobolectricTestRunner.class)
public class PointsJobsTest {

    /**
     * In-memory backend whose `state` JsonObject the tests read and also edit directly, for
     * example to seed saved notification settings.
     */
    private LemonBackend backend;
    private LemonApp app;
    private String userId;
    /**
     * Each controller built by `open`, kept in opening order so tearDown can pause, stop and
     * destroy them in turn.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        InboxJobsTest.clicksEnabled();
        backend = new LemonBackend(LemonBackend.loadSeed()).start();
        app = (LemonApp) RuntimeEnvironment.getApplication();
        // The returned id is the key under which the backend keeps this user's
        // notifications_disabled array.
        userId = InboxJobsTest.logIn(backend, app.getAppComponent());
        // the region allows bank top-ups
        JsonObject config = backend.state.getAsJsonObject("app_config").deepCopy();
        config.addProperty("mbok_topup_enabled", true);
        // Gson maps the JSON onto AppConfig by field names, so mbok_topup_enabled must match a
        // field of AppConfig to have any effect.
        app.getAppComponent().session().setRegion(new Gson().fromJson(config, AppConfig.class));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) {
            // A controller whose activity already finished can throw on these lifecycle steps; the
            // catch lets the remaining controllers and backend.stop still run.
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        // Stopped last, after every activity, so none of them is left calling a stopped server.
        backend.stop();
    }

    /**
     * setup() takes the activity through create, start and resume; idling the main looper then
     * runs work posted during those steps before the caller reads views.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /**
     * Switches home to the account tab and returns the fragment then in contentView; the idle lets
     * the fragment transaction commit, otherwise the lookup could return the previous tab's
     * fragment and the cast would fail.
     */
    private AccountFragment accountTab(ServicePickerActivity home) {
        home.findViewById(R.id.action_my_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AccountFragment) home.getSupportFragmentManager().findFragmentById(R.id.contentView);
    }

    @Test
    public void job40_theBalanceFromTheAccountTabIsTheSumOfTheTransactions() {
        ServicePickerActivity home = open(ServicePickerActivity.class, new Intent());
        accountTab(home).requireView().findViewById(R.id.rewards_layout).performClick();
        MyPointsActivity points = open(MyPointsActivity.class, next(home, MyPointsActivity.class));
        TextView balance = points.findViewById(R.id.balanceTextView);
        // The balance is filled in asynchronously from the backend, so the text is polled rather
        // than read once.
        await("the balance", () -> "120".equals(balance.getText().toString()));

        points.findViewById(R.id.balanceTransactionsButton).performClick();
        BalanceTransactionsActivity transactions = open(BalanceTransactionsActivity.class, next(points, BalanceTransactionsActivity.class));
        // StatefulRecyclerView wraps the RecyclerView, so items are counted on the inner list it
        // returns.
        RecyclerView list = ((StatefulRecyclerView) transactions.findViewById(R.id.rv_transactions_details)).getRecyclerView();
        // The adapter is checked for null first because it may be attached only after the data
        // arrives.
        await("the transactions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    /**
     * Opens the wallet screen directly and follows the recharge options dialog's bokOption to the
     * top-up screen; the idle is needed so the dialog fragment is added before findFragmentByTag,
     * which would otherwise return null.
     */
    private BOKWalletTopUpActivity openTopUp() {
        MyPointsActivity points = open(MyPointsActivity.class, new Intent());
        points.findViewById(R.id.rechargeWalletButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment sheet = points.getSupportFragmentManager().findFragmentByTag("RechargeWalletOptionsDialog");
        sheet.requireView().findViewById(R.id.bokOption).performClick();
        return open(BOKWalletTopUpActivity.class, next(points, BOKWalletTopUpActivity.class));
    }

    /**
     * Sets the text directly, with no key events, so only listeners that react to text changes see
     * it.
     */
    private static void type(BOKWalletTopUpActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A food cart of two large cheese burgers (143 SDG), more than the food wallet's 30. */
    private void fillFoodCart() {
        // Cart, service, connectivity and location are set through the component and the static
        // Session before the cart screen opens, since the screen reads them when it starts.
        AppComponent c = app.getAppComponent();
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "device-1");
        c.session().setCurrentService(ServiceType.FOOD);
        Session.setOnline(true);
        Session.setLatLng(15.59, 32.52);
        // Empties the cart before FoodJobsTest.fillCart adds its items, so the order total depends
        // only on what fillCart adds.
        c.cartManager().clear();
        FoodJobsTest.fillCart(c);
    }

    @Test
    public void job41_fromTheCartTheWalletIsToppedUpThroughTheBankWithTheCodeItSends() {
        // Sets the flag on the backend's app_config as well, which is what the server answers
        // with; setUp only set it on the session's region.
        backend.state.getAsJsonObject("app_config").addProperty("mbok_topup_enabled", true);
        fillFoodCart();
        CartActivity cartScreen = open(CartActivity.class, new Intent(app, CartActivity.class));
        TextView submit = cartScreen.findViewById(R.id.btn_add_order);
        // Two signs that the cart's price check has finished: the backend recorded exactly one
        // check, and the submit button no longer shows a total ending in " 0 SDG".
        await("the check", () -> backend.state.getAsJsonObject("food_order_checks").size() == 1
                && !submit.getText().toString().endsWith(" 0 SDG"));
        cartScreen.findViewById(R.id.btn_payment_method).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The payment and recharge dialogs are children of the cart screen's first fragment, so
        // they are looked up in its child fragment manager rather than the activity's.
        androidx.fragment.app.Fragment cartFragment = cartScreen.getSupportFragmentManager().getFragments().get(0);
        DialogFragment payment = (DialogFragment) cartFragment.getChildFragmentManager().findFragmentByTag("PaymentMethodsDialog");
        View topUpRow = payment.requireView().findViewById(ResourceIds.topupLayout);
        // The test requires the top-up row to be shown before clicking it.
        assertEquals(View.VISIBLE, topUpRow.getVisibility());
        topUpRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment options = (DialogFragment) cartFragment.getChildFragmentManager().findFragmentByTag("RechargeWalletOptionsDialog");
        options.requireView().findViewById(R.id.bokOption).performClick();
        BOKWalletTopUpActivity topUp = open(BOKWalletTopUpActivity.class, next(cartScreen, BOKWalletTopUpActivity.class));

        // The form takes a mobile number, the cif value "C-1001" that the backend keys its code
        // by, and an amount of 50.
        type(topUp, R.id.mobileEditText, "+249911111111");
        type(topUp, R.id.cifEditText, "C-1001");
        type(topUp, R.id.amountEditText, "50");
        topUp.findViewById(R.id.submitButton).performClick();
        // The first submit asks the backend for a code; the code field becoming visible marks the
        // second step of the same screen.
        await("the code step", () -> topUp.findViewById(R.id.otpEditText).getVisibility() == View.VISIBLE);
        // The code is read straight from backend.state under the cif value rather than from a
        // delivered SMS.
        String otp = backend.state.getAsJsonObject("bok_topup_otps").getAsJsonObject("C-1001").get("otp").getAsString();
        type(topUp, R.id.otpEditText, otp);
        topUp.findViewById(R.id.submitButton).performClick();
        // The screen finishing is taken as the sign that the payment went through.
        await("the payment", topUp::isFinishing);
        JsonArray all = backend.state.getAsJsonArray("balance_transactions");
        // The newest transaction is taken to be the last element of balance_transactions.
        JsonObject added = all.get(all.size() - 1).getAsJsonObject();
        assertEquals(50, added.get("amount").getAsInt());
        // The recorded mobile is compared with the logged-in user's InboxJobsTest.MOBILE rather
        // than with the number typed into the form.
        assertEquals(InboxJobsTest.MOBILE, added.get("mobile").getAsString());

        // the cart hears of the payment and checks the order again; the wallet shows the new balance
        await("the cart's new check", () -> backend.state.getAsJsonObject("food_order_checks").size() == 2);
        // The seeded balance of 120 plus the 50 just paid gives the 170 awaited below.
        MyPointsActivity points = open(MyPointsActivity.class, new Intent());
        await("the new balance", () -> "170".equals(((TextView) points.findViewById(R.id.balanceTextView)).getText().toString()));
    }

    @Test
    public void topUpRules_badDetailsAreNotSent_aWrongCodeDoesNotPay_andTheCodeIsUsedOnce() {
        BOKWalletTopUpActivity topUp = openTopUp();
        type(topUp, R.id.mobileEditText, "+249911111111");
        type(topUp, R.id.cifEditText, "C-1001");
        // An amount of 0 is rejected on the device: a toast with bok_invalid_details appears and
        // the empty bok_topup_otps shows no code request reached the backend.
        type(topUp, R.id.amountEditText, "0");
        topUp.findViewById(R.id.submitButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(topUp.getString(R.string.bok_invalid_details), ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.state.getAsJsonObject("bok_topup_otps").size());

        type(topUp, R.id.amountEditText, "50");
        topUp.findViewById(R.id.submitButton).performClick();
        await("the code step", () -> topUp.findViewById(R.id.otpEditText).getVisibility() == View.VISIBLE);
        String otp = backend.state.getAsJsonObject("bok_topup_otps").getAsJsonObject("C-1001").get("otp").getAsString();
        // Types a code that is sure to differ from the real one: "1001" if the real code is
        // "1000", otherwise "1000".
        type(topUp, R.id.otpEditText, otp.equals("1000") ? "1001" : "1000");
        topUp.findViewById(R.id.submitButton).performClick();
        await("the refusal", () -> "Wrong code".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open, so the user can enter the code again.
        assertFalse(topUp.isFinishing());
        // Still only the two seeded transactions, so the wrong code paid nothing.
        assertEquals(2, backend.state.getAsJsonArray("balance_transactions").size());

        // the right code, after a wrong one, pays once and is used up
        type(topUp, R.id.otpEditText, otp);
        topUp.findViewById(R.id.submitButton).performClick();
        await("the payment", topUp::isFinishing);
        // The count goes from 2 to 3: exactly one payment for the right code.
        assertEquals(3, backend.state.getAsJsonArray("balance_transactions").size());
        // The backend drops the C-1001 entry once it is used, so the same code cannot pay twice.
        assertFalse(backend.state.getAsJsonObject("bok_topup_otps").has("C-1001"));
    }

    /**
     * Returns the empty set when nothing has been saved yet, so the contains checks fail instead
     * of throwing.
     */
    private Set<String> topics() {
        // where the Firebase Messaging stand-in keeps them: the Firebase app's context
        return com.google.firebase.FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences("fcm_topics", Context.MODE_PRIVATE).getStringSet("topics", Collections.emptySet());
    }

    /**
     * Builds the data payload of an inbox push for one service; the test later looks notifications
     * up by the same numbers, so it relies on each being posted under its inbox_message_id.
     */
    private static Bundle inboxPush(int id, String service) {
        Bundle data = new Bundle();
        data.putString("notification_type", "taxi_ads_message");
        data.putString("inbox_message_id", String.valueOf(id));
        data.putString("notification_title", "Offer");
        data.putString("notification_body", "An offer");
        data.putString("service_id", service);
        return data;
    }

    /** Opens home and waits for its notification-settings dialog with both services listed. */
    private DialogFragment homeNotificationsDialog() {
        ServicePickerActivity home = open(ServicePickerActivity.class, new Intent());
        // The dialog is added asynchronously after home loads, so its tag is polled before the
        // fragment is cast and used.
        await("the dialog", () -> home.getSupportFragmentManager().findFragmentByTag("NOTIFICATIONS_PREFERENCES_DIALOG") != null);
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("NOTIFICATIONS_PREFERENCES_DIALOG");
        // Waits for the dialog's view and for exactly two rows in ll_settings, one per service.
        await("the services", () -> dialog.getView() != null
                && ((ViewGroup) dialog.requireView().findViewById(R.id.ll_settings)).getChildCount() == 2);
        return dialog;
    }

    @Test
    public void job42_theHomeAsksWhichServicesMayNotify_andFoodTurnedOffNoLongerDoes() {
        DialogFragment dialog = homeNotificationsDialog();
        // Row index 1 is the food row; the saved array is expected to hold lemon_food after it is
        // unchecked.
        CheckBox food = ((ViewGroup) dialog.requireView().findViewById(R.id.ll_settings)).getChildAt(1).findViewById(R.id.cb_switch);
        assertTrue(food.isChecked());
        food.performClick();
        dialog.requireView().findViewById(R.id.btn_ok).performClick();
        // The `has` checks guard each lookup, since getAsJsonObject and getAsJsonArray return null
        // for a missing key before the save arrives.
        await("the save", () -> backend.state.has("notifications_disabled")
                && backend.state.getAsJsonObject("notifications_disabled").has(userId)
                && backend.state.getAsJsonObject("notifications_disabled").getAsJsonArray(userId).size() == 1);
        // JsonArray.contains compares elements as JsonElements, hence the JsonPrimitive wrapper
        // around the string.
        assertTrue(backend.state.getAsJsonObject("notifications_disabled").getAsJsonArray(userId).contains(new JsonPrimitive("lemon_food")));
        // the topics change once the app has the server's answer, which comes after the server keeps it
        await("the topics", () -> topics().contains("taxi") && !topics().contains("food"));
        // Once saved, the session no longer asks for the home dialog to be shown again.
        assertFalse(app.getAppComponent().session().showNotificationDialog());

        // a food inbox message is dropped, a taxi one is shown
        MyFirebaseMessagingService push = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        push.onMessageReceived(new RemoteMessage(inboxPush(1, "lemon_food")));
        push.onMessageReceived(new RemoteMessage(inboxPush(2, "lemon_taxi")));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Message 1 (food) was not posted as a notification, while message 2 (taxi) was.
        assertNull(shadowOf(nm).getNotification(1));
        assertTrue(shadowOf(nm).getNotification(2) != null);
    }

    /** The user's food notifications are off in the backend's saved settings. */
    private void turnFoodNotificationsOffOnTheServer() {
        JsonArray off = new JsonArray();
        off.add("lemon_food");
        JsonObject disabled = new JsonObject();
        disabled.add(userId, off);
        backend.state.add("notifications_disabled", disabled);
    }

    @Test
    public void theHomeDialogKeepsAServiceTurnedOffOnTheServerOff() {
        turnFoodNotificationsOffOnTheServer();

        DialogFragment dialog = homeNotificationsDialog();
        CheckBox food = ((ViewGroup) dialog.requireView().findViewById(R.id.ll_settings)).getChildAt(1).findViewById(R.id.cb_switch);
        // The dialog reflects the server's saved setting: food starts unchecked.
        assertFalse(food.isChecked());
        dialog.requireView().findViewById(R.id.btn_ok).performClick();
        // The session flag turning false is taken as the sign that the OK's save finished.
        await("the save", () -> !app.getAppComponent().session().showNotificationDialog());
        // Pressing OK without changes leaves lemon_food in the saved list.
        assertTrue(backend.state.getAsJsonObject("notifications_disabled").getAsJsonArray(userId).contains(new JsonPrimitive("lemon_food")));
    }

    @Test
    public void settingsRoundTrip_theSettingsScreenShowsWhatWasSavedAndSavesItBack() {
        turnFoodNotificationsOffOnTheServer();

        ServicePickerActivity home = open(ServicePickerActivity.class, new Intent());
        accountTab(home).requireView().findViewById(R.id.notifications_setting_layout).performClick();
        NotificationsSettingsActivity settings = open(NotificationsSettingsActivity.class, next(home, NotificationsSettingsActivity.class));
        // Row 0 is taxi and row 1 is food, matching the order of the home dialog.
        RecyclerView list = settings.findViewById(ResourceIds.notificationsRecyclerView);
        await("the services", () -> list.getAdapter().getItemCount() == 2);
        CheckBox taxi = row(list, 0).itemView.findViewById(R.id.notificationsCheckBox);
        CheckBox food = row(list, 1).itemView.findViewById(R.id.notificationsCheckBox);
        assertTrue(taxi.isChecked());
        assertFalse(food.isChecked());

        // food back on, taxi off
        food.performClick();
        taxi.performClick();
        // The screen finishing marks that the save completed.
        settings.findViewById(ResourceIds.saveButton).performClick();
        await("the save", settings::isFinishing);
        JsonArray now = backend.state.getAsJsonObject("notifications_disabled").getAsJsonArray(userId);
        // Exactly one entry remains, lemon_taxi, so the saved list is replaced rather than merged
        // with the old lemon_food.
        assertEquals(1, now.size());
        assertTrue(now.contains(new JsonPrimitive("lemon_taxi")));
        // Saving also updates the topic subscriptions and the local settings manager, not only the
        // backend.
        assertTrue(topics().contains("food"));
        assertFalse(topics().contains("taxi"));
        assertTrue(app.getAppComponent().localNotificationsSettingsManager().isServiceEnabled("lemon_food"));
        assertFalse(app.getAppComponent().localNotificationsSettingsManager().isServiceEnabled("lemon_taxi"));
    }
}
