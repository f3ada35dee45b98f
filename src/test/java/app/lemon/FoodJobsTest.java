/*
 * Drives the food, home-chef and market screens under Robolectric against an in-process
 * LemonBackend, then checks both what the screens show and what the backend's JSON state records.
 * setUp starts a freshly seeded backend, logs in, sets the device id, selects the food service and
 * a saved location, and empties the shared cart before each test. tearDown closes every controller
 * kept in opened and stops the backend. Tests move between screens by reading the intent a screen
 * started with next and launching it through open, and they poll asynchronous work with
 * InboxJobsTest.await. Order tests create orders through the app's own use cases, so the backend
 * already holds them when a screen loads.
 */
package app.lemon;

import static app.lemon.InboxJobsTest.await;
import static app.lemon.InboxJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.config2.Session;
import backend.LemonBackend;
import cart.CartItem;
import cart.CartManager;
import sd.lemon.app.LemonApp;
import sd.lemon.app.di.AppComponent;
import sd.lemon.appconfig.AppConfigService;
import sd.lemon.commons.widgets.StatefulRecyclerView;
import sd.lemon.food.cart.CartActivity;
import sd.lemon.food.deliveryaddress.DeliveryAddressActivity;
import sd.lemon.food.talsazo.TalsaZoActivity;
import sd.lemon.food.data.order.OrdersApiImpl;
import sd.lemon.food.data.order.OrdersRetrofitService;
import sd.lemon.food.data.restaurant.RestaurantsApiImpl;
import sd.lemon.food.data.restaurant.RestaurantsRetrofitService;
import sd.lemon.food.domain.order.CreateOrderUseCase;
import sd.lemon.food.domain.order.GetOrderByIdUseCase;
import sd.lemon.food.domain.order.Order;
import sd.lemon.food.domain.order.OrderCartItem;
import sd.lemon.food.domain.order.OrderOptionValues;
import sd.lemon.food.domain.order.OrderRequest;
import sd.lemon.food.domain.restaurant.GetItemByIdUseCase;
import sd.lemon.food.domain.restaurant.model.Item;
import sd.lemon.food.domain.restaurant.model.Option;
import sd.lemon.food.domain.restaurant.model.Value;
import sd.lemon.food.groups.GroupDetailsActivity;
import sd.lemon.food.itemoptions.ImageZoomActivity;
import sd.lemon.food.itemoptions.ItemOptionsActivity;
import sd.lemon.food.main.FoodMainActivity;
import sd.lemon.food.menucategory.MenuActivity;
import sd.lemon.food.mypoints.FoodPointsActivity;
import sd.lemon.food.orderdetails.OrderDetailsActivity;
import sd.lemon.food.orders.OrderListActivity;
import sd.lemon.food.restaurants.search.SearchRestaurantsActivity;
import services.ServiceType;

/** Food, home chef and supermarket, each from its screen down to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FoodJobsTest {

    /**
     * Started anew for each test. Tests read its state JsonObject directly and also change it, for
     * example an order's status_id or a store's status, so the next request the app makes sees the
     * change.
     */
    private LemonBackend backend;
    private LemonApp app;
    /**
     * The app's component, which gives the session, the cart manager, the food Retrofit instance
     * and the response converter that both the screens and the helpers use.
     */
    private AppComponent c;
    /**
     * The same cart manager the screens write to, so assertions on it see exactly what a screen
     * added, replaced or emptied.
     */
    private CartManager cart;
    /**
     * Every controller a test builds, whether through open or by hand for recreate(); tearDown
     * pauses, stops and destroys each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        InboxJobsTest.clicksEnabled();
        // The backend must be running before logIn and before any screen or use case sends a
        // request to it.
        backend = new LemonBackend(LemonBackend.loadSeed()).start();
        app = (LemonApp) RuntimeEnvironment.getApplication();
        c = app.getAppComponent();
        InboxJobsTest.logIn(backend, c);
        // Pins ANDROID_ID to "device-1", the same device id placeOrder sends in its OrderRequest.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // the home screen's food card: the service is chosen and the saved location is used
        c.session().setCurrentService(ServiceType.FOOD);
        // 15.59, 32.52 are also the coordinates placeOrder orders to. Tests that need no saved
        // address set both to null themselves.
        Session.setOnline(true);
        Session.setLatLng(15.59, 32.52);
        cart = c.cartManager();
        // Clears both the items and the cart's location, so fillCart and job16 start from an empty
        // cart with no location.
        cart.clear();
        cart.setLocation(null);
    }

    @After
    public void tearDown() {
        // Destroys the activities before the backend stops, so no screen is still alive once its
        // server is gone.
        for (ActivityController<?> a : opened) a.pause().stop().destroy();
        backend.stop();
    }

    /**
     * Registers the controller for teardown, then runs setup(), which creates, starts, resumes and
     * shows the activity before returning it.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /**
     * Idles the main looper first so any posted startActivity call has run. getNextStartedActivity
     * removes the intent it returns, so each call checks a different start. If nothing was
     * started, the assertion fails with the expected class name against null.
     */
    private static Intent next(Activity from, Class<?> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The screens wrap their lists in a StatefulRecyclerView under the id statefulRecyclerView;
     * the inner RecyclerView holds the adapter.
     */
    private static RecyclerView list(View root) {
        return ((StatefulRecyclerView) root.findViewById(R.id.statefulRecyclerView)).getRecyclerView();
    }

    /**
     * Returns -1 while no adapter is attached, so an await on count(...) == n cannot pass before
     * the list has data, even when n is 0.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static android.view.Menu menu(Activity activity) {
        // Idles first so the toolbar's menu has been inflated before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /** The latest dialog when it is a MaterialDialog (a progress dialog may be showing), else null. */
    private static MaterialDialog dialog() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof MaterialDialog ? (MaterialDialog) d : null;
    }

    /**
     * Casts to TextView, so the id must point to a TextView or one of its subclasses such as a
     * Button.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Builds the orders API on the app's own food Retrofit instance and converter, so these
     * requests reach the same backend the screens use.
     */
    private OrdersApiImpl orders() {
        return new OrdersApiImpl(c.foodApiRetrofit().create(OrdersRetrofitService.class), c.responseBodyConverter());
    }

    /** An order of one small burger, placed through the app's use case; cash. */
    private Order placeOrder() {
        // One unit of item i1 from restaurant r1 with option o1 set to value v1, sent from the
        // same coordinates and device id that setUp stores.
        OrderRequest r = new OrderRequest(null, 15.59, 32.52, "r1", null,
                Collections.singletonList(new OrderCartItem("i1", 1, null,
                        Collections.singletonList(new OrderOptionValues("o1", Collections.singletonList("v1"))))),
                "1.0", "device-1", "android", 1, InboxJobsTest.MOBILE, null, 2);
        // toBlocking().first() waits for the first emission. An error from the backend is thrown
        // here and fails the test.
        return new CreateOrderUseCase(orders()).execute(r).toBlocking().first();
    }

    /**
     * Re-reads the order after a test has changed it in the backend state, so the intent built
     * from it carries the new status or driver.
     */
    private Order fetch(String orderId) {
        return new GetOrderByIdUseCase(orders()).execute(new GetOrderByIdUseCase.Request(orderId)).toBlocking().first();
    }

    /**
     * Scans food_orders for a matching order_id. The object returned is the backend's own, so
     * addProperty or remove on it changes what later requests read. An unknown id throws
     * AssertionError with that id.
     */
    private JsonObject stored(String orderId) {
        for (JsonElement e : backend.state.getAsJsonArray("food_orders")) {
            if (e.getAsJsonObject().get("order_id").getAsString().equals(orderId)) return e.getAsJsonObject();
        }
        throw new AssertionError(orderId);
    }

    /**
     * Each price check the cart screen sends adds one entry here, so its size counts the checks
     * made so far.
     */
    private JsonObject checks() {
        return backend.state.getAsJsonObject("food_order_checks");
    }

    /** Two large cheese burgers, as the item screen puts them in the cart. */
    /** Two large cheese burgers (143 SDG with delivery) in the app's food cart. */
    static void fillCart(AppComponent c) {
        // Builds the cart the way the item screen does. It fetches item i1 through the app's use
        // case, collects values v2 and v3 under their options, and adds two units at 65 each with
        // the item's restaurant. In job19 this becomes 2 × 65 = 130, plus delivery of 10 + 2 × 1.5
        // = 13, for 143.
        CartManager cart = c.cartManager();
        Item burger = new GetItemByIdUseCase(new RestaurantsApiImpl(c.foodApiRetrofit().create(RestaurantsRetrofitService.class),
                c.responseBodyConverter())).execute(new GetItemByIdUseCase.Request("i1")).toBlocking().first();
        LinkedHashMap<Option, Set<Value>> chosen = new LinkedHashMap<>();
        for (Option o : burger.getOptions()) {
            for (Value v : o.getValues()) {
                // Per job18's comments, v2 is the Large size and v3 is the Cheese extra. Any
                // option with neither value gets no key at all.
                if (v.getValueId().equals("v2") || v.getValueId().equals("v3")) {
                    // LinkedHashMap and LinkedHashSet keep the item's own option and value order,
                    // which the cart's options text follows.
                    chosen.computeIfAbsent(o, k -> new LinkedHashSet<>()).add(v);
                }
            }
        }
        // 65 is the price per unit with its options: 50 + 10 + 5.
        cart.addItem(new CartItem(burger, 2, new BigDecimal(65), new BigDecimal(65), chosen));
        cart.setRestaurant(burger.getRestaurant());
    }

    // ---- the jobs

    /** Home's market card opens the map; outside the zones "notify me", inside it goes on to the market's stores. */
    @Test
    public void job16_deliveryAddressIsCheckedAgainstTheZones() throws Exception {
        // With no saved location, the address screen falls back to the device's last known
        // location set below.
        Session.setLatLng(null, null);
        // Grants location access so the screen may read that last known GPS location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(15.80); // north of the delivery zone
        fix.setLongitude(32.53);
        // Stamps the location with the current time so it reads as recent.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        ServicePickerActivity home = open(ServicePickerActivity.class, new Intent());
        // Runs the config service the home screen started, so its service cards are loaded before
        // one is tapped.
        HomeJobsTest.runStartedService(AppConfigService.class);
        DeliveryAddressActivity address = open(DeliveryAddressActivity.class, HomeJobsTest.tap(home, "Market"));
        View requestUs = address.findViewById(R.id.requestUsViewGroup);
        View proceed = address.findViewById(R.id.proceedViewGroup);
        // Outside the zone, the screen shows the request group and hides the proceed group.
        await("outside the zone", () -> requestUs.getVisibility() == View.VISIBLE && proceed.getVisibility() == View.GONE);
        assertEquals(app.getString(R.string.notify_me), text(address.getWindow().getDecorView(), R.id.notifyMeButton));
        address.findViewById(R.id.notifyMeButton).performClick();
        // The request carries the device location's latitude, 15.80, because the map has not moved
        // yet.
        await("the request", () -> backend.state.getAsJsonArray("food_notify_requests").size() == 1);
        JsonObject asked = backend.state.getAsJsonArray("food_notify_requests").get(0).getAsJsonObject();
        assertEquals(15.80, asked.get("latitude").getAsDouble(), 1e-9);
        await("the thanks", () -> dialog() != null && dialog().isShowing());
        // Closes the thanks dialog so the map below is the next thing the test works on.
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();

        // the user pans the map into the zone
        SupportMapFragment mapFragment = (SupportMapFragment) address.getSupportFragmentManager()
                .findFragmentByTag("delivery_address").getChildFragmentManager().findFragmentById(R.id.mapFragment);
        // A one-element array, because the lambda can only assign through an effectively final
        // reference.
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(m -> map[0] = m);
        // Idles so the getMapAsync callback has run and map[0] is set.
        shadowOf(Looper.getMainLooper()).idle();
        // 15.60, 32.53 lies inside the zone. Moving the camera alone makes the screen check the
        // map's centre again.
        map[0].moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(15.60, 32.53), 17f));
        await("inside the zone", () -> proceed.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.continue_), text(address.getWindow().getDecorView(), R.id.continueButton));
        // Called again before a second tap on the same screen.
        InboxJobsTest.clicksEnabled();
        address.findViewById(R.id.continueButton).performClick();
        FoodMainActivity market = open(FoodMainActivity.class, next(address, FoodMainActivity.class));
        View stores = market.getSupportFragmentManager().findFragmentById(R.id.contentView).requireView();
        await("the market's store", () -> count(list(stores)) == 1
                && text(row(list(stores), 0).itemView, R.id.restaurantNameTextView).equals("Lemon Mart"));
        // The map's centre, 15.60, and not the device's 15.80, is saved to both the session and
        // the cart.
        assertEquals(15.60, Session.getLatLng().latitude, 1e-9);
        assertEquals(15.60, cart.getLocation().getLatitude(), 1e-9);
    }

    /** The food card opens the restaurants near the address with the groups; a group and the search open. */
    @Test
    public void job17_restaurantsNearTheAddressGroupsAndSearch() throws Exception {
        // Uses setUp's saved location, so the list is of the restaurants near 15.59, 32.52.
        FoodMainActivity main = open(FoodMainActivity.class, FoodMainActivity.createIntent(app));
        View restaurants = main.getSupportFragmentManager().findFragmentById(R.id.contentView).requireView();
        // The seed gives two restaurants near that address and one secondary group.
        await("the restaurants", () -> count(list(restaurants)) == 2);
        RecyclerView groups = restaurants.findViewById(R.id.secondaryGroupsRecyclerView);
        await("the groups", () -> count(groups) == 1);

        row(groups, 0).itemView.performClick(); // "Deals": the fries offer
        GroupDetailsActivity group = open(GroupDetailsActivity.class, next(main, GroupDetailsActivity.class));
        RecyclerView items = group.findViewById(R.id.rvGroupRestaurants);
        await("the group's items", () -> count(items) == 1);
        row(items, 0).itemView.performClick();
        // The group's only entry is item i2, handed to the options screen as EXTRA_ITEM_ID.
        assertEquals("i2", next(group, ItemOptionsActivity.class).getStringExtra("EXTRA_ITEM_ID"));

        // Search is a toolbar menu action, so it is triggered through the menu and not through a
        // view click.
        assertTrue(menu(main).performIdentifierAction(R.id.action_search, 0));
        SearchRestaurantsActivity search = open(SearchRestaurantsActivity.class, next(main, SearchRestaurantsActivity.class));
        ((EditText) search.findViewById(R.id.searchBar)).setText("grill");
        RecyclerView found = list(search.getWindow().getDecorView());
        await("the search", () -> count(found) == 1
                && text(row(found, 0).itemView, R.id.restaurantNameTextView).equals("Night Grill"));
        // The tap goes on parentView inside the row, not on the row itself.
        row(found, 0).itemView.findViewById(R.id.parentView).performClick();
        next(search, MenuActivity.class);
    }

    /** A menu item's required option is chosen before the item goes into the cart. */
    @Test
    public void job18_menuItemWithItsOptionsGoesIntoTheCart() throws Exception {
        MenuActivity menu = open(MenuActivity.class, MenuActivity.IntentFactory.createRestaurantIdIntent(app, "r1"));
        RecyclerView categories = ((StatefulRecyclerView) menu.findViewById(R.id.recycler)).getRecyclerView();
        // The menu list has one row per category, and each row nests its own list of items.
        await("the menu", () -> count(categories) == 2);
        RecyclerView burgers = row(categories, 0).itemView.findViewById(R.id.categoryItemsRecyclerView);
        // The first item of the first category is the burger.
        row(burgers, 0).itemView.findViewById(R.id.parentView).performClick();
        ItemOptionsActivity item = open(ItemOptionsActivity.class, next(menu, ItemOptionsActivity.class));
        // Two option views: the required size and the optional extra.
        await("the options", () -> ((android.view.ViewGroup) item.findViewById(R.id.optionsContentView)).getChildCount() == 2);

        item.findViewById(R.id.itemLogoImageView).performClick(); // the photo opens large
        ImageZoomActivity zoom = open(ImageZoomActivity.class, next(item, ImageZoomActivity.class));
        assertEquals("Classic burger", zoom.getSupportActionBar().getTitle().toString());

        // With the required size not chosen, the screen shows a dialog and leaves the cart
        // untouched.
        item.findViewById(R.id.addToCartButton).performClick(); // no size yet
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog().isShowing());
        assertTrue(cart.isEmpty());
        dialog().dismiss();

        android.view.ViewGroup options = item.findViewById(R.id.optionsContentView);
        ((android.widget.RadioButton) options.findViewWithTag("v2")).setChecked(true);   // Large
        ((android.widget.CheckBox) options.findViewWithTag("v3")).setChecked(true);      // Cheese
        // Raises the quantity from 1 to 2, which the assertion on getItemCount below relies on.
        item.findViewById(R.id.increaseButton).performClick();
        InboxJobsTest.clicksEnabled();
        item.findViewById(R.id.addToCartButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, cart.getItemCount());
        // The options text follows option order, size first and then extras: "Large, Cheese".
        assertEquals("Large, Cheese", cart.getItems().get(0).getOptionsText());
        assertEquals("r1", cart.getRestaurant().getRestaurantId());
    }

    /** Stores without a menu: home's chef card opens the kitchens; one takes free-text items, which are ordered by name. */
    @Test
    public void job18_aKitchenWithoutAMenuTakesFreeTextItems() throws Exception {
        ServicePickerActivity home = open(ServicePickerActivity.class, new Intent());
        HomeJobsTest.runStartedService(AppConfigService.class);
        // The "Home chef" card opens the same main screen, now listing kitchens.
        FoodMainActivity main = open(FoodMainActivity.class, HomeJobsTest.tap(home, "Home chef"));
        androidx.fragment.app.Fragment kitchens = main.getSupportFragmentManager().findFragmentById(R.id.contentView);
        await("the kitchens", () -> count(list(kitchens.requireView())) == 1);
        // The single kitchen has no menu, so the tap opens a sheet for free-text items instead of
        // a menu screen.
        row(list(kitchens.requireView()), 0).itemView.performClick(); // Mama Kitchen
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is a child fragment of the kitchens fragment, tagged USER_DEFINED_ITEMS.
        View sheet = kitchens.getChildFragmentManager().findFragmentByTag("USER_DEFINED_ITEMS").requireView();
        ((EditText) sheet.findViewById(R.id.itemEditText)).setText("Kisra with mulah");
        ((EditText) sheet.findViewById(R.id.itemQtyEditText)).setText("2");
        sheet.findViewById(R.id.addToCartButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The free-text item makes r3 the cart's restaurant.
        assertEquals("r3", cart.getRestaurant().getRestaurantId());

        CartActivity cartScreen = open(CartActivity.class, new Intent(app, CartActivity.class));
        TextView submit = cartScreen.findViewById(R.id.btn_add_order);
        // Waits for the single check and for the button's total to move off 0 SDG, so the submit
        // below sends a priced order.
        await("the check", () -> checks().size() == 1 && !submit.getText().toString().endsWith(" 0 SDG"));
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the order in the dialog that the submit opens.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        await("the order", () -> backend.state.getAsJsonArray("food_orders").size() == 1);
        JsonObject line = backend.state.getAsJsonArray("food_orders").get(0).getAsJsonObject()
                .getAsJsonArray("orders_items").get(0).getAsJsonObject();
        // The typed name and quantity reach the stored order line unchanged.
        assertEquals("Kisra with mulah", line.getAsJsonObject("item").get("name").getAsString());
        assertEquals(2, line.get("qty").getAsInt());
    }

    /** The cart is priced by the backend, paid partly from the wallet and ordered for later. */
    @Test
    public void job19_cartIsCheckedPaidFromTheWalletAndOrdered() throws Exception {
        fillCart(c);
        CartActivity cartScreen = open(CartActivity.class, new Intent(app, CartActivity.class));
        TextView submit = cartScreen.findViewById(R.id.btn_add_order);
        // Opening the cart with an address sends exactly one check.
        await("the check", () -> checks().size() == 1);
        // 2 x (50 + 10 large + 5 cheese) + delivery: 10 + 2 a km for the 1.5 km
        await("the total", () -> submit.getText().toString().endsWith(" 143 SDG"));

        // Opens the payment sheet, which is a child of the screen's first fragment.
        cartScreen.findViewById(R.id.btn_payment_method).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) cartScreen.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("PaymentMethodsDialog");
        ((SwitchCompat) sheet.requireView().findViewById(R.id.walletSwitch)).setChecked(true);
        // Turning the wallet on makes the screen check the cart again, so the count goes to 2.
        await("the wallet check", () -> checks().size() == 2);
        RecyclerView rows = list(cartScreen.getWindow().getDecorView());
        // Row 2 is the payment details row, where 30 is paid from the wallet. 30 is the same
        // balance job23 shows.
        await("the wallet's part", () -> text(row(rows, 2).itemView, R.id.paidBalanceTextView).equals("30"));

        // Opens the delivery sheet, which lives in the same child fragment manager as the payment
        // sheet.
        cartScreen.findViewById(R.id.btn_update_delivery).performClick(); // deliver later
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) cartScreen.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag("DELIVERY_OPTION_DIALOG")).requireView().findViewById(R.id.deliveryLaterButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.delivery_option_later), text(cartScreen.getWindow().getDecorView(), R.id.tv_delivery_option));

        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        await("the order", () -> backend.state.getAsJsonArray("food_orders").size() == 1);
        JsonObject order = backend.state.getAsJsonArray("food_orders").get(0).getAsJsonObject();
        // The wallet pays 30 and the rest is cash: 143 - 30 = 113. compareTo ignores BigDecimal
        // scale, so 30 and 30.00 compare equal.
        assertEquals(0, new BigDecimal(30).compareTo(order.get("paid_balance").getAsBigDecimal()));
        assertEquals(0, new BigDecimal(113).compareTo(order.get("paid_cash").getAsBigDecimal()));
        // The stored delivery option is 2, recorded for the "later" choice.
        assertEquals(2, order.get("delivery_option").getAsInt()); // later
        // The cart empties only after the order succeeds, so this is polled.
        await("the emptied cart", cart::isEmpty);
        // The details screen receives the order the backend just stored, matched by order_id.
        assertEquals(order.get("order_id").getAsString(),
                ((Order) next(cartScreen, OrderDetailsActivity.class).getSerializableExtra("EXTRA_ORDER")).getOrderId());
    }

    /** The delivery sheet that a rotation re-creates comes back, and a tap on it closes it. */
    @Test
    public void job19_theDeliverySheetOutlivesARotation() throws Exception {
        fillCart(c);
        // Built by hand instead of through open, so recreate() can be called on it later. It is
        // still added to opened for teardown.
        ActivityController<CartActivity> controller = Robolectric.buildActivity(CartActivity.class, new Intent(app, CartActivity.class));
        opened.add(controller);
        controller.setup().get().findViewById(R.id.btn_update_delivery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys the activity and builds a new one from its saved state, the same as
        // a rotation.
        CartActivity rotated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is looked up again in the new activity; a reference from before the rotation
        // would point to a destroyed fragment.
        DialogFragment sheet = (DialogFragment) rotated.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("DELIVERY_OPTION_DIALOG");
        sheet.requireView().findViewById(R.id.deliveryNowButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping "now" dismisses the sheet, so it is no longer attached.
        assertFalse(sheet.isAdded());
    }

    /** An order line's options are priced for each unit: 2 x (50 + 10 + 5). */
    @Test
    public void job20_anOrderLineIsPricedPerUnitWithItsOptions() {
        // Parses an order line directly, with no screen or backend, to test only its price rule.
        sd.lemon.food.domain.order.OrderItem line = new com.google.gson.Gson().fromJson("{\"item\": {\"price\": 50}, \"qty\": 2,"
                + " \"option_values\": [{\"values\": [{\"price\": 10}, {\"price\": 5}]}]}", sd.lemon.food.domain.order.OrderItem.class);
        // Options are added per unit before multiplying: (50 + 10 + 5) × 2 = 130, not 50 × 2 + 15
        // = 115.
        assertEquals(0, new BigDecimal(130).compareTo(line.getTotalPrice()));
    }

    /** A cart filled before any delivery address is set opens with its items and sends no check. */
    @Test
    public void job19_aCartWithoutAnAddressOpensWithoutACheck() throws Exception {
        fillCart(c);
        // The address is cleared after the cart is filled, so the cart has items but no location
        // to check against.
        Session.setLatLng(null, null);
        CartActivity cartScreen = open(CartActivity.class, new Intent(app, CartActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        // Three rows: the total, the burgers and the details.
        assertEquals(3, count(list(cartScreen.getWindow().getDecorView()))); // the total, the burgers, the details
        assertEquals(0, checks().size());
    }

    /** The accepted order shows its status and links a ticket; tracking shows the driver, who can be called. */
    @Test
    public void job20_orderIsFollowedWithItsDriver() throws Exception {
        Order order = placeOrder();
        // Status 2 is accepted by the restaurant, which the screen shows as
        // R.string.accepted_by_restaurant.
        stored(order.getOrderId()).addProperty("status_id", 2); // the restaurant accepted
        // Assigns driver fd1 so tracking has a driver to show.
        stored(order.getOrderId()).addProperty("driver_id", "fd1");
        OrderDetailsActivity details = open(OrderDetailsActivity.class,
                OrderDetailsActivity.buildIntent(app, fetch(order.getOrderId()), ServiceType.FOOD));
        assertEquals(app.getString(R.string.accepted_by_restaurant), text(details.getWindow().getDecorView(), R.id.text_progress_order_status));

        details.findViewById(R.id.btn_order_problem).performClick(); // a problem opens a support ticket on the order
        // Reporting a problem opens the ticket screen; next only checks which screen started.
        next(details, sd.lemon.tickets.createticket.CreateTicketActivity.class);
        details.findViewById(R.id.btn_track_driver).performClick();
        TalsaZoActivity tracking = open(TalsaZoActivity.class, next(details, TalsaZoActivity.class));
        await("the driver", () -> text(tracking.getWindow().getDecorView(), R.id.driverFullNameTextView).equals("Omar Hassan"));
        // Calling the driver starts a dial intent with a tel: URI built from the driver's stored
        // number.
        tracking.findViewById(R.id.callDriver).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tel:+15550100020", shadowOf(tracking).getNextStartedActivity().getData().toString());
    }

    /** An order without a discounted total shows no discount, and one details screen after a rotation. */
    @Test
    public void job20_anOrderWithoutADiscountShowsNoneAndOnceAfterARotation() throws Exception {
        Order order = placeOrder();
        // With the discounted total missing, the screen must show a discount of 0 SDG rather than
        // fail.
        stored(order.getOrderId()).remove("total_price_after_discount");
        ActivityController<OrderDetailsActivity> controller = Robolectric.buildActivity(OrderDetailsActivity.class,
                OrderDetailsActivity.buildIntent(app, fetch(order.getOrderId()), ServiceType.FOOD));
        opened.add(controller);
        assertEquals("0 SDG", text(controller.setup().get().getWindow().getDecorView(), R.id.text_discount_amount_order_details));
        OrderDetailsActivity rotated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Counts the fragments hosted in contentView after recreate. More than one would mean a
        // second details screen was added over the restored one.
        int screens = 0;
        for (androidx.fragment.app.Fragment f : rotated.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.contentView) screens++;
        }
        assertEquals(1, screens);
    }

    /** The open order shows on the food screen; "display orders" lists it and opens it. */
    @Test
    public void job21_myOrdersAreListedAndOpen() throws Exception {
        // Placed before the main screen opens, so that screen finds one open order and shows its
        // bar.
        Order open = placeOrder();
        FoodMainActivity main = open(FoodMainActivity.class, FoodMainActivity.createIntent(app));
        // The pending-orders bar is a Snackbar, so it is found by the Material library's
        // snackbar_action id.
        await("the pending orders bar", () -> main.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick(); // display orders
        FragmentActivity orders = open(OrderListActivity.class, next(main, OrderListActivity.class));
        RecyclerView rows = list(orders.getWindow().getDecorView());
        // Two rows: the "current" header and the one order, so the order is at index 1.
        await("the orders", () -> count(rows) == 2); // the "current" header and the order
        row(rows, 1).itemView.findViewById(R.id.parentView).performClick();
        Intent intent = next(orders, OrderDetailsActivity.class);
        assertEquals(open.getOrderId(), ((Order) intent.getSerializableExtra("EXTRA_ORDER")).getOrderId());
    }

    /** The food screen offers to rate a delivered order; a low mark needs a note; the restaurant's rating moves. */
    @Test
    public void job22_deliveredOrderIsRated() throws Exception {
        Order placed = placeOrder();
        // Status 8 marks the order as delivered, which makes the main screen offer the rating
        // sheet.
        stored(placed.getOrderId()).addProperty("status_id", 8);
        // the food screen asks to rate the last delivered order
        FoodMainActivity main = open(FoodMainActivity.class, FoodMainActivity.createIntent(app));
        await("the rating sheet", () -> main.getSupportFragmentManager().findFragmentByTag("RATING_FRAGMENT") != null
                && main.getSupportFragmentManager().findFragmentByTag("RATING_FRAGMENT").getView() != null);
        View root = main.getSupportFragmentManager().findFragmentByTag("RATING_FRAGMENT").requireView();
        // Rates the order at two stars, a low mark, and moves on to the delivery step.
        root.findViewById(R.id.orderTwoStarLayout).performClick();
        root.findViewById(R.id.nextButton).performClick();
        InboxJobsTest.clicksEnabled();
        root.findViewById(R.id.deliveryFiveStarLayout).performClick();
        // With a low mark and no note, the rating is not sent. The backend's rated flag stays
        // false, as the assertion below checks.
        root.findViewById(R.id.rateButton).performClick(); // a low mark needs a note
        InboxJobsTest.clicksEnabled();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(stored(placed.getOrderId()).get("rated").getAsBoolean());
        ((EditText) root.findViewById(R.id.noteEditText)).setText("It came cold");
        // Sent again with a note, the rating is stored along with its note.
        root.findViewById(R.id.rateButton).performClick();
        await("the rating", () -> stored(placed.getOrderId()).get("rated").getAsBoolean());
        assertEquals("It came cold", stored(placed.getOrderId()).get("rating_note").getAsString());
        // The restaurant's rating, the first in food_restaurants, changes once the new mark is
        // counted, ending at 3.6.
        assertEquals(3.6, backend.state.getAsJsonArray("food_restaurants").get(0).getAsJsonObject().get("rating").getAsDouble(), 1e-9);
    }

    /** The food screen's menu opens the points, which show the wallet balance. */
    @Test
    public void job23_foodPointsShowTheBalance() throws Exception {
        FoodMainActivity main = open(FoodMainActivity.class, FoodMainActivity.createIntent(app));
        // Points is a toolbar menu action, so it is triggered through the menu.
        assertTrue(menu(main).performIdentifierAction(R.id.action_points, 0));
        FoodPointsActivity points = open(FoodPointsActivity.class, next(main, FoodPointsActivity.class));
        // The balance is shown as "30.0", the wallet's 30.
        await("the balance", () -> text(points.getWindow().getDecorView(), R.id.balanceTextView).equals("30.0"));
    }

    // ---- the rules the jobs rest on

    /** A pending order is cancelled with a reason; once the restaurant has accepted, the cancel is refused. */
    @Test
    public void orderCancelTakesAReasonAndIsRefusedOnceAccepted() throws Exception {
        Order pending = placeOrder();
        // The screen gets the order as placed, still pending.
        OrderDetailsActivity details = open(OrderDetailsActivity.class, OrderDetailsActivity.buildIntent(app, pending, ServiceType.FOOD));
        cancelWithReason(details, 1); // waiting too long
        // Status 9 is cancelled. The cancel is sent asynchronously, so it is polled.
        await("the cancel", () -> stored(pending.getOrderId()).get("status_id").getAsInt() == 9);
        // Reason row 1, counting from 0, is stored as reason id 2.
        assertEquals(2, stored(pending.getOrderId()).get("cancel_reason_id").getAsInt());
        // Once cancelled, the screen hides its cancel button.
        await("the cancelled screen", () -> details.findViewById(R.id.btn_resend_order).getVisibility() == View.GONE);

        // This order is shown as pending but marked accepted in the backend after the screen
        // opens, so the screen's own view of it is out of date.
        Order accepted = placeOrder(); // shown as pending, accepted meanwhile
        OrderDetailsActivity late = open(OrderDetailsActivity.class, OrderDetailsActivity.buildIntent(app, accepted, ServiceType.FOOD));
        stored(accepted.getOrderId()).addProperty("status_id", 2);
        cancelWithReason(late, 0);
        // The backend refuses, and the screen shows its message in a Snackbar.
        await("the refusal", () -> late.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("The order can no longer be cancelled",
                text(late.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
        // The refusal leaves the order accepted.
        assertEquals(2, stored(accepted.getOrderId()).get("status_id").getAsInt());
    }

    /**
     * Taps cancel, confirms it, picks a reason by row index and selects it. The index counts from
     * 0 over the two reason rows.
     */
    private void cancelWithReason(OrderDetailsActivity details, int reason) throws Exception {
        InboxJobsTest.clicksEnabled();
        // btn_resend_order is the id of the cancel button on a pending order.
        details.findViewById(R.id.btn_resend_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog().getActionButton(DialogAction.POSITIVE).performClick(); // yes, cancel
        // The reasons dialog replaces the confirmation, so the test waits until the latest dialog
        // has a list with both reasons.
        await("the reasons", () -> dialog() != null && dialog().getRecyclerView() != null && count(dialog().getRecyclerView()) == 2);
        // Kept in a local variable so the reason tap and the select button act on the same dialog.
        MaterialDialog reasons = dialog();
        row(reasons.getRecyclerView(), reason).itemView.performClick();
        reasons.getActionButton(DialogAction.POSITIVE).performClick(); // select
    }

    /** A closed store's item is not added; another store's item replaces the cart only when the user agrees. */
    @Test
    public void itemsOfAClosedOrAnotherStoreFollowTheCartRules() throws Exception {
        fillCart(c); // burgers from Lemon Burger
        // Item i3 belongs to the second seeded store, which starts closed.
        ItemOptionsActivity closed = open(ItemOptionsActivity.class, ItemOptionsActivity.createIntentWithItemId(app, "i3"));
        await("the item", () -> text(closed.getWindow().getDecorView(), R.id.itemTextView).equals("Grilled chicken"));
        closed.findViewById(R.id.addToCartButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A closed store's item shows a dialog and is not added.
        assertEquals(app.getString(R.string.sorry_restaurant_is_closed), dialog().getContentView().getText().toString());
        // The cart still holds only the burgers from r1.
        assertEquals("r1", cart.getItems().get(0).getItem().getRestaurantId());

        // Sets the second store's status_id to 1, which opens it. A new screen is needed below so
        // the item is fetched again with that status.
        backend.state.getAsJsonArray("food_restaurants").get(1).getAsJsonObject().getAsJsonObject("status").addProperty("status_id", 1);
        ItemOptionsActivity open = open(ItemOptionsActivity.class, ItemOptionsActivity.createIntentWithItemId(app, "i3"));
        await("the item", () -> text(open.getWindow().getDecorView(), R.id.itemTextView).equals("Grilled chicken"));
        InboxJobsTest.clicksEnabled();
        open.findViewById(R.id.addToCartButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The item is from r2 while the cart holds r1's items, so the app asks first. Agreeing
        // empties the cart and adds only the new item.
        dialog().getActionButton(DialogAction.POSITIVE).performClick(); // start a new cart
        assertEquals(1, cart.getItemCount());
        assertEquals("i3", cart.getItems().get(0).getItem().getItemId());
        assertEquals("r2", cart.getRestaurant().getRestaurantId());
    }

    /** An unknown promo code is refused, a known one lowers the total; a store that closes refuses the check. */
    @Test
    public void cartPromoCodesAndTheBackendsPriceCheck() throws Exception {
        fillCart(c);
        CartActivity cartScreen = open(CartActivity.class, new Intent(app, CartActivity.class));
        TextView submit = cartScreen.findViewById(R.id.btn_add_order);
        // The total is 143 SDG before any promo code.
        await("the check", () -> checks().size() == 1 && submit.getText().toString().endsWith(" 143 SDG"));
        RecyclerView rows = list(cartScreen.getWindow().getDecorView());

        // "nope1" is unknown, so the backend refuses it and the total stays 143.
        promo(rows, "nope1");
        await("the refusal", () -> dialog() != null && dialog().getContentView() != null
                && "Invalid promo code".equals(dialog().getContentView().getText().toString()));
        dialog().dismiss();
        // The button text is passed as the message, so a failure shows the actual total.
        assertTrue(submit.getText().toString(), submit.getText().toString().endsWith(" 143 SDG")); // unchanged

        promo(rows, "lemon10");
        // 10% of 143, rounded, comes off the cash to pay
        await("the discount", () -> text(row(rows, 2).itemView, R.id.paidPromoTextView).equals("14"));
        // Cash to pay is 143 - 14 = 129.
        assertEquals("129", text(row(rows, 2).itemView, R.id.paidCashTextView));

        // Closes the cart's store (status_id 0). The next check the cart sends is refused.
        backend.state.getAsJsonArray("food_restaurants").get(0).getAsJsonObject().getAsJsonObject("status").addProperty("status_id", 0);
        // Raising a quantity sends a new check, which now comes back with the closed-store
        // message.
        row(rows, 1).itemView.findViewById(R.id.increaseImageView).performClick();
        await("the closed store", () -> dialog() != null && dialog().getContentView() != null
                && "The restaurant is not taking orders now".equals(dialog().getContentView().getText().toString()));
    }

    /**
     * Row 2 holds the promo entry. Tapping it opens an input dialog, and the test types the code
     * and confirms, which sends the check with that code.
     */
    private void promo(RecyclerView rows, String code) {
        row(rows, 2).itemView.findViewById(R.id.promoCodeViewGroup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog().getInputEditText().setText(code);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
    }
}
