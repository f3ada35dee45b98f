/*
 * Runs the taxi flows under Robolectric against a LemonBackend restarted for each test, with the
 * session's last order cleared and a user logged in. Tests seed rides into the backend's taxi JSON
 * and move their status with setStatus while a screen is open. They then follow the app step by
 * step: MainActivity shows one step fragment in content_container, and awaitStep waits for the
 * expected fragment class to be there with a view. Helpers read what the user would see, such as
 * text views, map markers through reflection, the newest snackbar or MaterialDialog, and read
 * orders back from the shared state to check what the app sent. Every activity still listed in
 * opened is destroyed before the backend stops.
 */
package app.lemon;

import static app.lemon.HomeJobsTest.idle;
import static app.lemon.InboxJobsTest.await;
import static app.lemon.InboxJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.config2.Session;
import app.places2.PlaceItem;
import backend.LemonBackend;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import links.DeepLinks;
import sd.lemon.app.LemonApp;
import sd.lemon.commons.widgets.StatefulRecyclerView;
import sd.lemon.deeplinks.DeepLinkActivity;
import sd.lemon.domain.order.Order;
import sd.lemon.orderdetails.OrderDetailsActivity;
import sd.lemon.place.PlaceActivity;
import sd.lemon.place.favoritemap.FavoriteMapActivity;
import sd.lemon.place.picker.PlacePickerActivity;
import sd.lemon.taxi.applink.JoinTripAppLinkHandlerActivity;
import lemon.taxi.book.BookFragment;
import sd.lemon.taxi.finddriver.FindDriverFragment;
import sd.lemon.taxi.main.MainActivity;
import sd.lemon.taxi.pickup.PickupFragment;
import sd.lemon.taxi.pickup.PickupPresenter;
import sd.lemon.taxi.talsazo.TalsaZoFragment;

/** The taxi jobs from their screens, through the app's own classes, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TaxiJobsTest {

    // Khartoum: pickup near Airport Road, drop-off at the Blue Nile Bridge (about 3.8 km north).
    private static final double P_LAT = 15.5990, P_LNG = 32.5320, D_LAT = 15.6330, D_LNG = 32.5320;

    private LemonBackend backend;
    private LemonApp app;
    private Session session;
    private String userId;

    @Before
    public void setUp() throws Exception {
        InboxJobsTest.clicksEnabled();
        backend = new LemonBackend(LemonBackend.loadSeed()).start();
        app = (LemonApp) RuntimeEnvironment.getApplication();
        session = app.getAppComponent().session();
        // Cleared so that no order saved in the session affects which step the taxi screen opens
        // on.
        session.setLastOrder(null);
        userId = InboxJobsTest.logIn(backend, app.getAppComponent());
    }

    /** Screens opened by a test; destroyed after it, which stops their polling. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        // Each controller still listed is paused, stopped and destroyed before the backend stops,
        // so no screen keeps calling a server that is gone.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        backend.stop();
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        // Runs what the activity's setup posted to the main looper before the caller reads its
        // views.
        idle();
        return c.get();
    }

    private MainActivity openTaxi() {
        return open(MainActivity.class, MainActivity.getStartIntent(app));
    }

    private static Fragment step(MainActivity taxi) {
        // The current step is whichever fragment the taxi screen holds in content_container.
        return top(taxi, R.id.content_container);
    }

    private static void awaitStep(MainActivity taxi, Class<? extends Fragment> step) {
        idle();
        // Both the class and a view are required, because the fragment can sit in the container
        // before its view exists, and the requireView calls that follow would then throw.
        await(step.getSimpleName(), () -> step.isInstance(step(taxi)) && step(taxi).getView() != null);
    }

    /** Picks the place named by the query through the place search that the pickup screen opens. */
    private void choosePlace(MainActivity taxi, String query, String name) {
        step(taxi).requireView().findViewById(R.id.searchViewGroup).performClick();
        // The search row starts PlaceActivity. next() asserts that it did and returns the request
        // intent, which is reused below as the result's request.
        Intent search = next(taxi, PlaceActivity.class);
        PlaceActivity places = searchAndPick(search, query, name);
        // Robolectric does not pass a result from one activity to another by itself, so the place
        // screen's result intent is handed to the taxi screen here.
        shadowOf(taxi).receiveResult(search, Activity.RESULT_OK, shadowOf(places).getResultIntent());
        idle();
        // startsWith allows the label to show more after the place's name.
        assertTrue(text(step(taxi).requireView(), R.id.placeNameTextView).startsWith(name));
    }

    /** Opens the place search, looks for the query and picks its one result, which has that name. */
    private PlaceActivity searchAndPick(Intent intent, String query, String name) {
        PlaceActivity places = open(PlaceActivity.class, intent);
        RecyclerView list = ((StatefulRecyclerView) places.findViewById(R.id.places_sr_container)).getRecyclerView();
        ((EditText) places.findViewById(R.id.place_act_et_search)).setText(query);
        // Once the search answers, the list holds two rows and the result is row 1. The name check
        // stops an earlier answer with a different result from being clicked.
        await(name, () -> list.getAdapter().getItemCount() == 2 && text(row(list, 1).itemView, R.id.placeNameTextView).equals(name));
        row(list, 1).itemView.performClick();
        // Finishing shows that the pick set a result and closed the search.
        await("the choice", places::isFinishing);
        return places;
    }

    /** A screen's map. */
    private static GoogleMap map(Fragment screen, int mapId) {
        // A one-element array lets the callback store the map. The idle runs the asynchronous
        // callback, and null comes back if it did not run.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getChildFragmentManager().findFragmentById(mapId)).getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    /** The markers on a screen's map (the map stand-in keeps them as the real map does). */
    @SuppressWarnings("unchecked")
    private static List<Marker> markers(Fragment screen, int mapId) {
        try {
            // Reads a private field named markers by reflection. The list returned is the field's
            // own object, so later calls see the map's current markers. A missing field becomes an
            // AssertionError, which fails the test.
            Field markers = GoogleMap.class.getDeclaredField("markers");
            markers.setAccessible(true);
            return (List<Marker>) markers.get(map(screen, mapId));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the newest snackbar shown on a screen (an older one may still be leaving), or null. */
    private static String snackbar(Activity activity) {
        idle();
        // The id is looked up by name at run time rather than through R.
        int id = activity.getResources().getIdentifier("snackbar_text", "id", activity.getPackageName());
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        // Matches come in depth-first order, and the last one is taken. Null when no view with
        // that id is in the tree.
        return found.isEmpty() ? null : ((TextView) found.get(found.size() - 1)).getText().toString();
    }

    static void collect(View v, int id, List<View> found) {
        // Collects every view with the id, the root included, in depth-first order.
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
    }

    private void setStatus(String orderId, int status) {
        // Holds the monitor of backend.state, so the change is made as one step against any other
        // code synchronizing on that object.
        synchronized (backend.state) {
            stored(orderId).addProperty("status_id", status);
        }
    }

    private JsonObject taxi() {
        return backend.state.getAsJsonObject("taxi");
    }

    private JsonObject stored(String id) {
        synchronized (backend.state) {
            for (JsonElement e : taxi().getAsJsonArray("orders")) {
                if (e.getAsJsonObject().get("order_id").getAsString().equals(id)) return e.getAsJsonObject();
            }
        }
        // Reached only when no order has that id, after the lock is released.
        throw new AssertionError("no order " + id);
    }

    /** A Salon ride of this user as the server keeps it after the driver has moved it to this status. */
    private String ride(int status, String user) {
        synchronized (backend.state) {
            JsonObject o = new JsonObject();
            // The id comes from the array size. A first ride on an empty array gets "1001" and the
            // next gets "1002". Orders the app creates share the array, so they count too.
            String id = String.valueOf(1001 + taxi().getAsJsonArray("orders").size());
            o.addProperty("order_id", id);
            o.addProperty("user_id", user);
            o.addProperty("status_id", status);
            o.addProperty("car_type_id", 1);
            o.addProperty("driver_id", "d1");
            o.addProperty("pick_up_latitude", P_LAT);
            o.addProperty("pick_up_longitude", P_LNG);
            o.addProperty("drop_off_latitude", D_LAT);
            o.addProperty("drop_off_longitude", D_LNG);
            o.addProperty("from_address", "Airport Road");
            o.addProperty("to_address", "Blue Nile Bridge");
            o.addProperty("distance_km", 3.78);
            o.addProperty("price", 126);
            o.addProperty("paid_cash", 126);
            o.addProperty("paid_balance", 0);
            o.addProperty("paid_promo", 0);
            o.addProperty("peak_rate", 1.0);
            o.addProperty("order_type", 0);
            o.addProperty("current_driver_id", "d1");
            // Stamped with the current time, formatted in UTC so that the literal Z is true. The
            // anonymous subclass sets the time zone before format runs.
            String now = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US) {{
                setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            }}.format(new java.util.Date());
            o.addProperty("created_at", now);
            o.addProperty("updated_at", now);
            taxi().getAsJsonArray("orders").add(o);
            return id;
        }
    }

    private static Intent next(Activity from, Class<?> cls) {
        // Consumes the next intent the screen started. The test fails with the screen's name if
        // there was none, or with both class names if it targets another activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Fragment top(FragmentActivity activity, int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    private static String text(View root, int id) {
        TextView v = root.findViewById(id);
        // An absent view reads as "", so await conditions can call equals without a null check.
        return v == null ? "" : v.getText().toString();
    }

    private static MaterialDialog latestDialog() {
        idle();
        MaterialDialog latest = null;
        // Dialogs come in the order they were shown, so the last MaterialDialog wins. Null when
        // none has been shown.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof MaterialDialog) latest = (MaterialDialog) d;
        return latest;
    }

    // Request a ride: pickup where the phone is, car type, drop-off by search, fare check, promo, booking
    @Test
    public void job9_aRideIsRequestedWithAPromoAfterTheFareCheck() {
        // the phone is at Airport Road: the pickup map goes there
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // A recent, accurate GPS fix at the pickup, set as the last known location along with the
        // permission. The pickup step reads it on start.
        android.location.Location here = new android.location.Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(15.6);
        here.setLongitude(32.53);
        here.setAccuracy(10f);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity taxi = openTaxi();
        awaitStep(taxi, PickupFragment.class);
        // The camera has moved to the fix: latitude within 1e-6 of 15.6.
        await("my position", () -> Math.abs(map(step(taxi), R.id.mapFragment).getCameraPosition().target.latitude - 15.6) < 1e-6);
        step(taxi).requireView().findViewById(R.id.carTypeViewGroup).performClick();
        idle();
        // The car type picker is a dialog fragment found by its tag in the step's child manager,
        // not in the activity's.
        DialogFragment types = (DialogFragment) step(taxi).getChildFragmentManager().findFragmentByTag("CarTypeFragment");
        RecyclerView typeList = types.requireView().findViewById(R.id.carTypesRecyclerView);
        // Four types with Luxury in row 1. The order below records it as car_type_id 2.
        await("the car types", () -> typeList.getAdapter().getItemCount() == 4
                && text(row(typeList, 1).itemView, R.id.carTypeTextView).equals("Luxury"));
        row(typeList, 1).itemView.performClick();
        idle();
        assertEquals("Luxury", text(step(taxi).requireView(), R.id.carTypeTextView));
        step(taxi).requireView().findViewById(R.id.continueButton).performClick();

        // The drop-off is chosen on a step of the same PickupFragment class.
        awaitStep(taxi, PickupFragment.class);
        choosePlace(taxi, "bridge", "Blue Nile Bridge");
        step(taxi).requireView().findViewById(R.id.continueButton).performClick();

        // the fare check: Luxury, 80 + 35 per km over 3.68 km; the promo takes 20% off
        awaitStep(taxi, BookFragment.class);
        View review = step(taxi).requireView();
        // Worked example: 80 + 35 × 3.68 = 208.8, shown as 209.
        await("the fare", () -> text(review, R.id.fareTextView).equals("209"));
        review.findViewById(R.id.promoCodeViewGroup).performClick();
        MaterialDialog promo = latestDialog();
        promo.getInputEditText().setText("LEMON20");
        promo.getActionButton(DialogAction.POSITIVE).performClick();
        // 20% of 209 is 41.8. It is kept as 42 (paid_promo below), leaving 209 - 42 = 167 to pay
        // in cash.
        await("the promo", () -> text(review, R.id.paidCashTextView).equals("167"));

        review.findViewById(R.id.bookTaxiButton).performClick();
        awaitStep(taxi, FindDriverFragment.class);
        JsonObject order = taxi().getAsJsonArray("orders").get(0).getAsJsonObject();
        // A newly booked order has status 1, the status the find-driver step shows.
        assertEquals(1, order.get("status_id").getAsInt());
        assertEquals(userId, order.get("user_id").getAsString());
        // The pickup latitude is the phone's fix, 15.6, not the seeded Airport Road coordinate.
        // The drop-off is the bridge's 15.633.
        assertEquals(15.6, order.get("pick_up_latitude").getAsDouble(), 1e-9);
        assertEquals(15.633, order.get("drop_off_latitude").getAsDouble(), 1e-9);
        assertEquals(2, order.get("car_type_id").getAsInt());
        assertEquals(42, order.get("paid_promo").getAsInt());
        // The session keeps the booked order, matched by the id the server gave it.
        assertEquals(order.get("order_id").getAsString(), session.getLastOrder().getOrderId());
    }

    // Wait for a driver (his position on the map), then cancel with a reason
    @Test
    public void job10_whileWaitingTheDriverIsShownAndTheRideIsCanceledWithAReason() {
        String id = ride(1, userId);
        MainActivity taxi = openTaxi();
        awaitStep(taxi, FindDriverFragment.class);
        Fragment waiting = step(taxi);
        // Two markers once the first status check has drawn the ride. Marker 0 sits on the seeded
        // pickup latitude, 15.599.
        await("the driver on the map", () -> markers(waiting, R.id.mapFragment).size() == 2);
        assertEquals(15.599, markers(waiting, R.id.mapFragment).get(0).getPosition().latitude, 1e-9);

        waiting.requireView().findViewById(R.id.cancelTextView).performClick();
        // Waits until the reasons dialog has loaded its items from the server.
        await("the cancel reasons", () -> latestDialog() != null && latestDialog().getItems() != null);
        MaterialDialog reasons = latestDialog();
        assertEquals("Waited too long", reasons.getItems().get(1).toString());
        // The second reason is picked. The server records cancel_reason_id 2 with status 16 for
        // this cancel from the waiting screen.
        row(reasons.getRecyclerView(), 1).itemView.performClick();
        await("the cancel", () -> stored(id).get("status_id").getAsInt() == 16);
        assertEquals(2, stored(id).get("cancel_reason_id").getAsInt());
        // After the cancel, the taxi screen returns to the pickup step.
        awaitStep(taxi, PickupFragment.class);
        // the cancel's own answer says so; a status poll that sees the cancel first shows the canceled dialog
        await("the message", () -> taxi.getString(R.string.order_has_been_canceled).equals(snackbar(taxi))
                || latestDialog().getContentView() != null
                && taxi.getString(R.string.order_canceld_by_driver).equals(latestDialog().getContentView().getText().toString()));
        // The canceled ride is no longer kept as the last order.
        assertNull(session.getLastOrder());
    }

    // The wait goes on: a driver who accepts after the first status check is followed
    @Test
    public void job10_aDriverWhoAcceptsAfterTheFirstCheckIsTracked() {
        String id = ride(1, userId);
        MainActivity taxi = openTaxi();
        awaitStep(taxi, FindDriverFragment.class);
        Fragment waiting = step(taxi);
        await("the first check", () -> markers(waiting, R.id.mapFragment).size() == 2);
        // The status changes after the screen has already seen status 1. Only later polling can
        // move it to the TalsaZoFragment step.
        setStatus(id, 2);
        awaitStep(taxi, TalsaZoFragment.class);
    }

    // Track the driver until the ride ends, then the rating opens
    @Test
    public void job11_theDriverIsTrackedUntilTheRideEnds() {
        String id = ride(2, userId);
        // A channel id is set on the ride before the screen opens. Its chat shows two unread
        // messages below.
        stored(id).addProperty("channel_id", "ch1");
        MainActivity taxi = openTaxi();
        awaitStep(taxi, TalsaZoFragment.class);
        View tracking = step(taxi).requireView();
        // The driver's name and plate come from the backend's record for driver d1, the driver
        // assigned in ride().
        await("the driver", () -> text(tracking, R.id.driverFullNameTextView).equals("Ali Hassan"));
        assertEquals("KH 1234", text(tracking, R.id.carPlateTextView));
        // the driver moves: the car is drawn where the server has it, turned by its bearing, beside
        // the pickup, where the camera stays
        JsonObject driver = taxi().getAsJsonArray("drivers").get(0).getAsJsonObject();
        // Moves driver d1 while holding the state's monitor, so the server never sees only half of
        // the change.
        synchronized (backend.state) {
            driver.addProperty("latitude", 15.61);
            driver.addProperty("bearing", 45.0);
        }
        // Exact equality works because the position and bearing reach the marker unchanged:
        // latitude 15.61 and rotation 45.
        await("the driver on the map", () -> markers(step(taxi), R.id.mapViewGroup).stream()
                .anyMatch(m -> m.getPosition().latitude == 15.61 && m.getRotation() == 45f));
        assertEquals(2, markers(step(taxi), R.id.mapViewGroup).size());
        // The camera stays on the pickup at zoom 14 while the car moves.
        assertEquals(new LatLng(P_LAT, P_LNG), map(step(taxi), R.id.mapViewGroup).getCameraPosition().target);
        assertEquals(14f, map(step(taxi), R.id.mapViewGroup).getCameraPosition().zoom, 0f);
        assertEquals("Toyota Corolla", text(tracking, R.id.carDescriptionTextView));
        // the driver's two chat messages not read yet; the chat opens from here
        await("the unread messages", () -> text(tracking, R.id.unreadMessagesTextView).equals("2"));
        tracking.findViewById(R.id.chatButton).performClick();
        // The chat button starts MessagingActivity. next() only checks the intent, without opening
        // it.
        next(taxi, sd.lemon.chat.MessagingActivity.class);

        setStatus(id, 5);
        // Status 5 shows captain_waiting_you on the tracking step.
        await("arrived", () -> text(tracking, R.id.statusTextView).equals(taxi.getString(R.string.captain_waiting_you)));
        setStatus(id, 7);
        // Status 7 opens the RATING fragment and clears the session's last order.
        await("the rating", () -> taxi.getSupportFragmentManager().findFragmentByTag("RATING") != null);
        assertEquals(null, session.getLastOrder());
    }

    // A shared ride's link opens it on the taxi screen, where it is joined
    @Test
    public void job12_aSharedRideIsJoinedThroughItsLink() {
        String shared = ride(8, "someone-else");
        // The shared ride belongs to another user and uses car type 11. The joined order must copy
        // that type.
        stored(shared).addProperty("car_type_id", 11);
        DeepLinkActivity link = open(DeepLinkActivity.class, DeepLinkActivity.createIntent(app, DeepLinks.Companion.joinTripLink(shared)));
        // The link passes through two screens: DeepLinkActivity starts the join handler, which
        // loads the ride and finishes after starting the taxi screen.
        JoinTripAppLinkHandlerActivity handler = open(JoinTripAppLinkHandlerActivity.class, next(link, JoinTripAppLinkHandlerActivity.class));
        await("the shared ride", handler::isFinishing);

        MainActivity taxi = open(MainActivity.class, next(handler, MainActivity.class));
        awaitStep(taxi, BookFragment.class);
        View review = step(taxi).requireView();
        // The shared ride's own fare, 50, is shown on the booking step.
        await("the fare", () -> text(review, R.id.fareTextView).equals("50"));
        taxi.onBackPressed();
        // Back is refused while the booking is locked to the shared ride, and the snackbar says
        // why.
        assertEquals(taxi.getString(R.string.taxi_referral_order_locked), snackbar(taxi));

        review.findViewById(R.id.bookTaxiButton).performClick();
        await("the joined ride", () -> taxi().getAsJsonArray("orders").size() == 2);
        JsonObject mine = taxi().getAsJsonArray("orders").get(1).getAsJsonObject();
        assertEquals(userId, mine.get("user_id").getAsString());
        // The new order is this user's, points at the shared ride through referral_order_id and
        // keeps car type 11. The screen then moves to the FindClientsFragment step.
        assertEquals(shared, mine.get("referral_order_id").getAsString());
        assertEquals(11, mine.get("car_type_id").getAsInt());
        awaitStep(taxi, sd.lemon.taxi.findclients.FindClientsFragment.class);
    }

    // Rate the driver of a finished ride
    @Test
    public void job13_theDriverOfAFinishedRideIsRated() {
        String id = ride(7, userId);
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                OrderDetailsActivity.newIntent(app, id)).setup().get();
        View screen = top(details, R.id.contentView).requireView();
        // The details are loaded when the header shows "# " and the ride id.
        await("the ride", () -> text(screen, R.id.orderIdTextView).equals("# " + id));
        screen.findViewById(R.id.rateOrderLayout).performClick();
        idle();

        // The rating sheet is a dialog fragment found by its tag in the activity's manager.
        DialogFragment sheet = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("RATING_FRAGMENT");
        View rating = sheet.requireView();
        await("the driver", () -> text(rating, R.id.rateTitleTextView).contains("Ali Hassan"));
        rating.findViewById(R.id.fourStarLayout).performClick();
        ((EditText) rating.findViewById(R.id.noteEditText)).setText("Smooth ride");
        rating.findViewById(R.id.rateButton).performClick();

        // The success layout shows once the server has stored the rating.
        await("the rating", () -> rating.findViewById(R.id.successLayout).getVisibility() == View.VISIBLE);
        assertEquals(4, stored(id).get("rating").getAsInt());
        assertEquals("Smooth ride", stored(id).get("rating_comment").getAsString());
        JsonObject d1 = taxi().getAsJsonArray("drivers").get(0).getAsJsonObject();
        assertEquals(3, d1.get("rating_count").getAsInt());
        // The driver record now counts three ratings. The stored average is compared to 4.33 as
        // given.
        assertEquals(4.33, d1.get("avg_rating").getAsDouble(), 1e-9);
    }

    // Ride history from the home's orders tab, a ride's details, cancel it there
    @Test
    public void job14_rideHistoryListsRidesAndARideIsCanceledFromItsDetails() {
        String past = ride(7, userId);
        String active = ride(2, userId);
        // A finished ride of another user. It must not be listed, so a count of four proves the
        // history filters by user.
        ride(7, "someone-else");
        ServicePickerActivity home = Robolectric.buildActivity(ServicePickerActivity.class).setup().get();
        home.findViewById(R.id.action_my_orders).performClick();
        idle();
        Fragment pager = top(home, R.id.contentView);
        RecyclerView list = ((StatefulRecyclerView) pager.requireView().findViewById(R.id.statefulRecyclerView)).getRecyclerView();
        // Four rows: a header and the active ride, then a header and the finished ride.
        await("the rides", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);

        // [current, the active ride, past, the finished ride]
        row(list, 3).itemView.performClick();
        // The click starts the details screen with the Order as a serializable extra. Only the
        // intent is read; no screen is opened.
        Order shown = (Order) next(home, OrderDetailsActivity.class).getSerializableExtra("EXTRA_ORDER");
        assertEquals(past, shown.getOrderId());
        row(list, 1).itemView.performClick();
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, next(home, OrderDetailsActivity.class))
                .setup().get();
        View screen = top(details, R.id.contentView).requireView();
        assertEquals("# " + active, text(screen, R.id.orderIdTextView));
        await("the driver", () -> text(screen, R.id.driverFullNameTextView).equals("Ali Hassan"));
        screen.findViewById(R.id.callSupportTextView).performClick();
        // The call support row opens ticket creation. next() checks it without opening the screen.
        next(details, sd.lemon.tickets.createticket.CreateTicketActivity.class);
        idle();

        screen.findViewById(R.id.cancelTextView).performClick();
        // A confirmation dialog comes first. Only its positive button loads the reasons.
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        await("the cancel reasons", () -> latestDialog().getItems() != null);
        MaterialDialog reasons = latestDialog();
        assertEquals("Driver is far away", reasons.getItems().get(0).toString());
        // The reason is selected by index and confirmed with the positive button. The waiting
        // screen's list took a row click instead.
        reasons.setSelectedIndex(0);
        reasons.getActionButton(DialogAction.POSITIVE).performClick();
        await("the cancel", () -> stored(active).get("status_id").getAsInt() == 18);
        // A cancel from the details screen records status 18 with reason 3, where the waiting
        // screen recorded 16.
        assertEquals(3, stored(active).get("cancel_reason_id").getAsInt());
    }

    // Offline, neither the cancel reasons nor the cancel itself arrive, and the screen says so in words
    @Test
    public void job14_aCancelWithoutAConnectionSaysSo() throws Exception {
        String active = ride(2, userId);
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                OrderDetailsActivity.newIntent(app, active)).setup().get();
        View screen = top(details, R.id.contentView).requireView();
        await("the ride and its driver", () -> text(screen, R.id.orderIdTextView).equals("# " + active)
                && text(screen, R.id.driverFullNameTextView).equals("Ali Hassan"));
        String noInternet = details.getString(R.string.error_no_internet);
        // The backend stops only after the ride and driver are loaded, so the failure below comes
        // from the reasons request.
        backend.stop();
        screen.findViewById(R.id.cancelTextView).performClick();
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        await("the reasons' failure", () -> noInternet.equals(snackbar(details)));
        // After five seconds of main-looper time the snackbar is gone. The message is shown only
        // for a while.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(null, snackbar(details));

        backend.start();
        screen.findViewById(R.id.cancelTextView).performClick();
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        await("the cancel reasons", () -> latestDialog().getItems() != null);
        MaterialDialog reasons = latestDialog();
        // The reasons have loaded, and the backend stops before the confirm. The failure is
        // therefore in the cancel request itself.
        backend.stop();
        reasons.setSelectedIndex(0);
        reasons.getActionButton(DialogAction.POSITIVE).performClick();
        await("the cancel's failure", () -> noInternet.equals(snackbar(details)));
        // The ride keeps status 2 because the cancel never reached the server.
        assertEquals(2, stored(active).get("status_id").getAsInt());
    }

    // A place that only Google's search knows: it comes without coordinates; choosing it asks for its details
    @Test
    public void job15_aGooglePlaceIsChosenThroughItsDetails() {
        // This result has no coordinates of its own. Picking it requests its details, and the
        // search screen finishes only after they arrive.
        PlaceActivity search = searchAndPick(new Intent(app, PlaceActivity.class), "corinthia", "Corinthia Hotel");
        PlaceItem chosen = (PlaceItem) shadowOf(search).getResultIntent().getSerializableExtra("SELECTED_PLACE");
        // The latitude in the result came from that details request.
        assertEquals(15.6103, chosen.getLatitude(), 1e-9);
        // A place picked this way is not stored in the user's recent places.
        assertEquals(0, taxi().getAsJsonObject("user_places").getAsJsonObject(userId).getAsJsonArray("recent_places").size());
    }

    // Choose places: by search (kept as recent), as favourite, by a pin on the map
    @Test
    public void job15_placesAreFoundKeptAsRecentOrFavouriteAndPinnedOnTheMap() {
        PlaceActivity search = searchAndPick(new Intent(app, PlaceActivity.class), "bridge", "Blue Nile Bridge");
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertNotNull(shadowOf(search).getResultIntent().getSerializableExtra("SELECTED_PLACE"));
        JsonObject mine = taxi().getAsJsonObject("user_places").getAsJsonObject(userId);
        // A place picked from the search is saved as this user's recent place, by its osm_id 102.
        assertEquals(102, mine.getAsJsonArray("recent_places").get(0).getAsJsonObject().get("osm_id").getAsInt());

        // [favourites, none, recents, the bridge]: the recent place becomes a favourite
        PlaceActivity again = open(PlaceActivity.class, new Intent(app, PlaceActivity.class));
        RecyclerView mineList = ((StatefulRecyclerView) again.findViewById(R.id.places_sr_container)).getRecyclerView();
        await("the recent place", () -> mineList.getAdapter().getItemCount() == 4);
        View recent = row(mineList, 3).itemView;
        assertEquals("Blue Nile Bridge", text(recent, R.id.placeNameTextView));
        // The star on the recent row makes the place a favourite on the server.
        recent.findViewById(R.id.favImageView).performClick();
        await("the favourite", () -> mine.getAsJsonArray("favorite_places").size() == 1);

        // a favourite pinned on the map (dragged a little north of the city centre), saved as home
        again.findViewById(R.id.place_act_current_location_bt).performClick();
        // The current-location button starts the favourite map screen, which is opened with the
        // same intent so its result can be returned below.
        Intent pin = next(again, FavoriteMapActivity.class);
        FavoriteMapActivity map = open(FavoriteMapActivity.class, pin);
        drag(map.getSupportFragmentManager().findFragmentById(R.id.map).requireView());
        map.findViewById(R.id.saveButton).performClick();
        View kinds = latestDialog().getCustomView();
        // The home kind is chosen before adding. The server stores it under the name addr:my_home.
        kinds.findViewById(R.id.homeViewGroup).performClick();
        kinds.findViewById(R.id.addFavoriteButton).performClick();
        await("the pinned favourite", map::isFinishing);
        JsonObject home = mine.getAsJsonArray("favorite_places").get(1).getAsJsonObject();
        assertEquals("addr:my_home", home.get("favorite_name").getAsString());
        // North of the default centre, so the drag moved the map pin before saving.
        assertTrue(home.get("latitude").getAsDouble() > PickupPresenter.DEFAULT_LATITUDE);
        shadowOf(again).receiveResult(pin, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        // The returned result makes the list load again, now with five rows.
        await("the favourites", () -> mineList.getAdapter().getItemCount() == 5);

        // the ride's drop-off pinned on the map
        Intent picker = new Intent(app, PlacePickerActivity.class).putExtra("EXTRA_LAT", D_LAT).putExtra("EXTRA_LNG", D_LNG);
        PlacePickerActivity pick = open(PlacePickerActivity.class, picker);
        drag(pick.getSupportFragmentManager().findFragmentById(R.id.map).requireView());
        await("the address", () -> !text(pick.getWindow().getDecorView(), R.id.addressText).isEmpty());
        pick.findViewById(R.id.confirmButton).performClick();
        // After the drag the confirmed point is north of where the picker started.
        assertTrue(shadowOf(pick).getResultIntent().getDoubleExtra("EXTRA_LAT", 0) > D_LAT);
    }

    /** A finger drag from the middle of a map down by 300 px, which moves the map north. */
    private static void drag(View map) {
        // All four events share one down time and run 150 ms in total, moving from y 300 to 600 at
        // x 300. The UP event ends at the last MOVE's point, so the gesture ends without a jump.
        long t = android.os.SystemClock.uptimeMillis();
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 300, 300, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 300, 450, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 300, 600, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, 300, 600, 0));
        idle();
    }

    // The order states that lead the taxi screen: a shared ride waiting for riders offers its link;
    // a ride no driver took is sent out again from the no-driver dialog.
    @Test
    public void orderStates_sharingWaitsForRidersAndATimedOutRideIsSentAgain() throws Exception {
        String shared = ride(8, userId);
        MainActivity taxi = openTaxi();
        // A shared ride with status 8 opens the taxi screen on the FindClientsFragment step.
        awaitStep(taxi, sd.lemon.taxi.findclients.FindClientsFragment.class);
        step(taxi).requireView().findViewById(R.id.shareTripImageView).performClick();
        // The share button starts a chooser. Its EXTRA_INTENT carries the send intent, whose text
        // holds the join link URL-encoded.
        await("the share sheet", () -> shadowOf(taxi).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(taxi).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(java.net.URLDecoder.decode(send.getStringExtra(Intent.EXTRA_TEXT), "UTF-8")
                .contains(DeepLinks.Companion.joinTripLink(shared)));
        setStatus(shared, 16);
        // The shared ride ends and its screen is destroyed now. It is also removed from opened, so
        // tearDown does not destroy it a second time.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        // Cleared so the next taxi screen starts from the waiting ride seeded below.
        session.setLastOrder(null);

        String id = ride(1, userId);
        MainActivity again = openTaxi();
        awaitStep(again, FindDriverFragment.class);
        // Status 3 while the screen is waiting brings up a dialog whose positive button reads
        // retry.
        setStatus(id, 3);
        await("the no-driver dialog", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().getActionButton(DialogAction.POSITIVE).getText().toString().equals(again.getString(R.string.retry)));
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        // Retry creates a third order: the shared ride, the timed-out ride, and now its copy.
        await("the ride sent again", () -> taxi().getAsJsonArray("orders").size() == 3);
        JsonObject copy = taxi().getAsJsonArray("orders").get(2).getAsJsonObject();
        assertEquals(1, copy.get("status_id").getAsInt());
        // The copy is a new waiting order with status 1 and the same drop-off, and the session
        // moves on to it.
        assertEquals(15.633, copy.get("drop_off_latitude").getAsDouble(), 1e-9);
        awaitStep(again, FindDriverFragment.class);
        assertEquals(copy.get("order_id").getAsString(), session.getLastOrder().getOrderId());
    }

    // The rules of the fare check and of cancelling: a pickup outside the service area is refused, an
    // unknown promo code is refused with the server's message, and a ride that ended can't be canceled.
    @Test
    public void rules_serviceAreaPromoCodeAndLateCancel() {
        MainActivity taxi = openTaxi();
        awaitStep(taxi, PickupFragment.class);
        choosePlace(taxi, "cairo", "Cairo Tower");
        step(taxi).requireView().findViewById(R.id.continueButton).performClick();
        // Cairo Tower is outside the service area. The snackbar is shown at once, and the screen
        // stays on the pickup step.
        assertEquals(taxi.getString(R.string.not_supported_location), snackbar(taxi));
        assertTrue(step(taxi) instanceof PickupFragment);

        // A pickup inside the area moves on to the drop-off step, again a PickupFragment.
        choosePlace(taxi, "airport", "Airport Road");
        step(taxi).requireView().findViewById(R.id.continueButton).performClick();
        awaitStep(taxi, PickupFragment.class);
        choosePlace(taxi, "bridge", "Blue Nile Bridge");
        step(taxi).requireView().findViewById(R.id.continueButton).performClick();
        awaitStep(taxi, BookFragment.class);
        View review = step(taxi).requireView();
        await("the fare", () -> text(review, R.id.fareTextView).equals("124"));
        review.findViewById(R.id.promoCodeViewGroup).performClick();
        MaterialDialog promo = latestDialog();
        promo.getInputEditText().setText("NOPE123");
        promo.getActionButton(DialogAction.POSITIVE).performClick();
        // The refusal is a new dialog, not the promo input dialog, and it carries the server's own
        // message.
        await("the refusal", () -> latestDialog() != promo
                && "Invalid promo code".equals(latestDialog().getContentView().getText().toString()));
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        // A refused code leaves the cash amount at the full fare, 124.
        assertEquals("124", text(review, R.id.paidCashTextView));

        // the server gives up matching the ride while the rider is still on the waiting screen
        review.findViewById(R.id.bookTaxiButton).performClick();
        awaitStep(taxi, FindDriverFragment.class);
        String id = session.getLastOrder().getOrderId();
        // Status 9 is set on the server while the rider is still on the waiting screen, before the
        // cancel is tried.
        setStatus(id, 9);
        step(taxi).requireView().findViewById(R.id.cancelTextView).performClick();
        await("the cancel reasons", () -> latestDialog() != null && latestDialog().getItems() != null);
        MaterialDialog reasons = latestDialog();
        row(reasons.getRecyclerView(), 0).itemView.performClick();
        await("the refusal", () -> "The order can no longer be canceled".equals(snackbar(taxi)));
        // The refused cancel left status 9 on the server.
        assertEquals(9, stored(id).get("status_id").getAsInt());
    }
}
