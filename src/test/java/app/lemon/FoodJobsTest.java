package app.lemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.config2.Session;
import app.di.food.FoodModule;
import app.injection.OrderDetailsPresenter;
import app.injection.OrderDetailsView;
import backend.LemonBackend;
import cart.CartItem;
import cart.CartManager;
import cart.CartPresenter;
import cart.CartView;
import cart.DeliveryLocation;
import chat.LoadMessagesUseCase;
import chatdata.ChatRepositoryImpl;
import retrofit2.Converter;
import retrofit2.Retrofit;
import sd.lemon.app.LemonApp;
import sd.lemon.app.di.AppComponent;
import sd.lemon.chat.data.ChatRetrofitService;
import sd.lemon.data.user.UsersApiImpl;
import sd.lemon.data.user.UsersRetrofitService;
import sd.lemon.domain.exceptions.ApiException;
import sd.lemon.domain.user.LoginUseCase;
import sd.lemon.domain.user.OTPUseCase;
import sd.lemon.domain.user.UsersRepository;
import sd.lemon.domain.user.model.LoginResponse;
import sd.lemon.food.data.groups.GroupsApiImpl;
import sd.lemon.food.data.groups.GroupsRetrofitService;
import sd.lemon.food.data.offers.OffersApiImpl;
import sd.lemon.food.data.offers.OffersRetrofitService;
import sd.lemon.food.data.order.OrdersApiImpl;
import sd.lemon.food.data.order.OrdersRetrofitService;
import sd.lemon.food.data.point.PointsApiImpl;
import sd.lemon.food.data.point.PointsRetrofitService;
import sd.lemon.food.data.promocode.PromoCodesApiImpl;
import sd.lemon.food.data.promocode.PromoCodesRetrofitService;
import sd.lemon.food.data.restaurant.RestaurantsApiImpl;
import sd.lemon.food.data.restaurant.RestaurantsRetrofitService;
import sd.lemon.food.data.zone.ZoneRetrofitService;
import sd.lemon.food.data.zone.ZonesApi;
import sd.lemon.food.deliveryaddress.DeliveryAddressPresenter;
import sd.lemon.food.deliveryaddress.DeliveryAddressView;
import sd.lemon.food.domain.groups.GetGroupsUseCase;
import sd.lemon.food.domain.groups.model.Group;
import sd.lemon.food.domain.offers.GetOfferByIdUseCase;
import sd.lemon.food.domain.order.BaseOrder;
import sd.lemon.food.domain.order.CancelOrderUseCase;
import sd.lemon.food.domain.order.CancelReason;
import sd.lemon.food.domain.order.CheckOrderUseCase;
import sd.lemon.food.domain.order.CreateOrderUseCase;
import sd.lemon.food.domain.order.GetCancelReasonsUseCase;
import sd.lemon.food.domain.order.GetCurrentFoodOrderUseCase;
import sd.lemon.food.domain.order.GetOrderByIdUseCase;
import sd.lemon.food.domain.order.GetOrdersUseCase;
import sd.lemon.food.domain.order.Order;
import sd.lemon.food.domain.order.OrderCartItem;
import sd.lemon.food.domain.order.OrderOptionValues;
import sd.lemon.food.domain.order.OrderRequest;
import sd.lemon.food.domain.order.OrderSection;
import sd.lemon.food.domain.order.OrdersRepository;
import sd.lemon.food.domain.order.RateOrderUseCase;
import sd.lemon.food.domain.point.GetMyPointsUseCase;
import sd.lemon.food.domain.promocode.CheckPromoCodeUseCase;
import sd.lemon.food.domain.restaurant.GetItemByIdUseCase;
import sd.lemon.food.domain.restaurant.GetRestaurantsUseCase;
import sd.lemon.food.domain.restaurant.RestaurantsRepository;
import sd.lemon.food.domain.restaurant.model.Item;
import sd.lemon.food.domain.restaurant.model.Option;
import sd.lemon.food.domain.restaurant.model.Restaurant;
import sd.lemon.food.domain.restaurant.model.Value;
import sd.lemon.food.domain.zones.GetDeliveryZonesUseCase;
import sd.lemon.food.domain.zones.NotifyMeUseCase;
import sd.lemon.food.itemoptions.ItemOptionsPresenter;
import sd.lemon.food.itemoptions.ItemOptionsView;
import sd.lemon.food.mypoints.FoodPointsPresenter;
import sd.lemon.food.mypoints.FoodPointsView;
import sd.lemon.food.orders.OrderListPresenter;
import sd.lemon.food.orders.OrderListView;
import sd.lemon.food.rating.RatingPresenter;
import sd.lemon.food.rating.RatingView;
import sd.lemon.food.restaurants.RestaurantsPresenter;
import sd.lemon.food.restaurants.RestaurantsView;
import services.ServiceType;

/** Jobs 16-23: food, home chef and supermarket, from the presenters down to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FoodJobsTest {

    private static final String MOBILE = "+249912345678";
    private LemonBackend backend;
    private AppComponent c;
    private Session session;
    private Converter<okhttp3.ResponseBody, sd.lemon.domain.ApiErrorResponse> conv;
    private Retrofit food;
    private OrdersRepository orders;
    private RestaurantsRepository restaurants;
    private CartManager cart;

    @Before
    public void setUp() throws Exception {
        backend = new LemonBackend(LemonBackend.loadSeed()).start();
        c = ((LemonApp) RuntimeEnvironment.getApplication()).getAppComponent();
        session = c.session();
        conv = c.responseBodyConverter();
        food = c.foodApiRetrofit();
        orders = new OrdersApiImpl(food.create(OrdersRetrofitService.class), conv);
        restaurants = new RestaurantsApiImpl(food.create(RestaurantsRetrofitService.class), conv);
        cart = c.cartManager();
        cart.clear();
        cart.setLocation(null);
        // log in through the identity API, keep the token and user in the app's Session
        UsersRepository users = new UsersApiImpl(c.identityApiRx1().create(UsersRetrofitService.class), conv);
        new OTPUseCase(users).execute(new OTPUseCase.Request(MOBILE, false)).toBlocking().first();
        String code = backend.state.getAsJsonObject("otps").get(MOBILE).getAsString();
        LoginResponse login = new LoginUseCase(users).execute(new LoginUseCase.Request(MOBILE, code)).toBlocking().first();
        session.setAccessToken(login.getAccessToken());
        session.setUser(login.getUser());
        session.setCurrentService(ServiceType.FOOD);
        Session.setOnline(true);
        Session.setLatLng(15.59, 32.52);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    // ---- a view that records what the presenter shows

    static final class Screen implements InvocationHandler {
        final List<Object[]> calls = Collections.synchronizedList(new ArrayList<>());

        @SuppressWarnings("unchecked")
        static <T> T of(Class<T> type, Screen screen) {
            return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, screen);
        }

        @Override
        public Object invoke(Object proxy, Method m, Object[] args) {
            if (m.getDeclaringClass() == Object.class) {
                if (m.getName().equals("equals")) return proxy == args[0];
                if (m.getName().equals("hashCode")) return System.identityHashCode(proxy);
                return "Screen";
            }
            calls.add(new Object[]{m.getName(), args == null ? new Object[0] : args});
            Class<?> r = m.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            return null;
        }

        int count(String name) {
            int n = 0;
            synchronized (calls) {
                for (Object[] call : calls) if (call[0].equals(name)) n++;
            }
            return n;
        }

        String names() {
            StringBuilder out = new StringBuilder();
            synchronized (calls) {
                for (Object[] call : calls) out.append(call[0]).append(Arrays.toString((Object[]) call[1])).append(' ');
            }
            return out.toString();
        }

        Object arg(String name) {
            Object found = null;
            synchronized (calls) {
                for (Object[] call : calls) if (call[0].equals(name)) found = ((Object[]) call[1])[0];
            }
            assertNotNull("never called: " + name, found);
            return found;
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- helpers

    private Item item(String id) {
        return new GetItemByIdUseCase(restaurants).execute(new GetItemByIdUseCase.Request(id)).toBlocking().first();
    }

    private static Option option(Item item, String id) {
        for (Option o : item.getOptions()) if (o.getOptionId().equals(id)) return o;
        throw new AssertionError(id);
    }

    private static Value value(Option option, String id) {
        for (Value v : option.getValues()) if (v.getValueId().equals(id)) return v;
        throw new AssertionError(id);
    }

    /** Two large cheese burgers and one fries, as the item screen puts them in the cart. */
    private void fillCart() {
        Item burger = item("i1");
        LinkedHashMap<Option, Set<Value>> chosen = new LinkedHashMap<>();
        chosen.put(option(burger, "o1"), new LinkedHashSet<>(Collections.singletonList(value(option(burger, "o1"), "v2"))));
        chosen.put(option(burger, "o2"), new LinkedHashSet<>(Collections.singletonList(value(option(burger, "o2"), "v3"))));
        cart.addItem(new CartItem(burger, 2, new BigDecimal(65), new BigDecimal(65), chosen));
        Item fries = item("i2");
        cart.addItem(new CartItem(fries, 1, new BigDecimal(20), new BigDecimal(15), new LinkedHashMap<>()));
        cart.setRestaurant(burger.getRestaurant());
        cart.setLocation(new DeliveryLocation(15.59, 32.52));
    }

    private static OrderRequest request(String restaurantId, double lat, double lng, String promo, int payment, OrderCartItem... items) {
        return new OrderRequest(null, lat, lng, restaurantId, promo, Arrays.asList(items), "1.0", "device-1", "android",
                1, MOBILE, null, payment);
    }

    private static OrderCartItem burger(String size) {
        return new OrderCartItem("i1", 1, null, size == null ? Collections.emptyList()
                : Collections.singletonList(new OrderOptionValues("o1", Collections.singletonList(size))));
    }

    private Order placeOrder() {
        return new CreateOrderUseCase(orders).execute(request("r1", 15.59, 32.52, null, 2, burger("v1"))).toBlocking().first();
    }

    private JsonObject stored(String orderId) {
        for (JsonElement e : backend.state.getAsJsonArray("food_orders")) {
            if (e.getAsJsonObject().get("order_id").getAsString().equals(orderId)) return e.getAsJsonObject();
        }
        throw new AssertionError(orderId);
    }

    private static Throwable errorOf(rx.Observable<?> o) {
        rx.observers.TestSubscriber<Object> subscriber = new rx.observers.TestSubscriber<>();
        o.subscribe(subscriber);
        subscriber.awaitTerminalEvent();
        assertEquals(1, subscriber.getOnErrorEvents().size());
        return subscriber.getOnErrorEvents().get(0);
    }

    private static String apiMessage(rx.Observable<?> o) {
        Throwable t = errorOf(o);
        assertTrue(String.valueOf(t), t instanceof ApiException);
        return ((ApiException) t).getApiErrorResponse().getMessage();
    }

    // ---- the jobs

    /** Job 16: the delivery address is checked against the zones; outside them the user asks to be told. */
    @Test
    public void deliveryAddressChecksZoneCoverageAndNotifiesMe() throws Exception {
        FoodModule m = new FoodModule();
        DeliveryAddressPresenter presenter = m.provideDeliveryAddress(
                new GetRestaurantsUseCase(restaurants),
                m.provideGetDeliveryZonesUseCase(m.provideZoneRepository(food.create(ZoneRetrofitService.class), conv)),
                new GetCurrentFoodOrderUseCase(orders),
                new NotifyMeUseCase(new ZonesApi(food.create(ZoneRetrofitService.class), conv)),
                m.provideReverseGeocodingUseCase(m.provideMapRepository(m.provideMapRetrofitService(c.taxiApiRx2()), conv)),
                cart, session, c.assetManager());
        Screen screen = new Screen();
        presenter.attachView(Screen.of(DeliveryAddressView.class, screen));
        presenter.initialize(15.59, 32.52, false);
        await(() -> screen.count("showRestaurants") > 0 && screen.count("showEmptyState") > 0);
        @SuppressWarnings("unchecked") List<Restaurant> near = (List<Restaurant>) screen.arg("showRestaurants");
        assertEquals(2, near.size()); // the food restaurants that deliver here; the home chef one is left out
        presenter.onMapReady();
        await(() -> screen.count("showDeliveryZones") > 0);

        // a point north of the zone: confirm is not enabled again, the user asks to be notified
        int confirms = screen.count("enableConfirm");
        presenter.onCameraChange(15.80, 32.53, 17f);
        await(() -> screen.count("hideSaveProgress") > 0 && screen.count("showRestaurants") > 1);
        assertEquals(confirms, screen.count("enableConfirm"));
        presenter.notifyMe();
        await(() -> screen.count("disableConfirm") > 0);
        JsonArray asked = backend.state.getAsJsonArray("food_notify_requests");
        assertEquals(1, asked.size());
        assertEquals(15.80, asked.get(0).getAsJsonObject().get("latitude").getAsDouble(), 1e-9);

        presenter.onCameraChange(15.60, 32.53, 17f);
        presenter.confirmLocation();
        assertEquals(15.60, cart.getLocation().getLatitude(), 1e-9);
        presenter.onDestroy();
    }

    /** Job 17: restaurants near the address, the open order and the groups of the current service. */
    @Test
    public void restaurantsAndGroupsNearTheAddress() throws Exception {
        Order active = placeOrder();
        Screen screen = new Screen();
        RestaurantsPresenter presenter = new RestaurantsPresenter(Screen.of(RestaurantsView.class, screen),
                new GetRestaurantsUseCase(restaurants), new GetCurrentFoodOrderUseCase(orders),
                new GetGroupsUseCase(new GroupsApiImpl(food.create(GroupsRetrofitService.class), conv)), session);
        presenter.refresh();
        await(() -> screen.count("showRestaurants") > 0 && screen.count("showActiveOrders") > 0 && screen.count("showGroups") > 0);
        @SuppressWarnings("unchecked") List<Restaurant> shown = (List<Restaurant>) screen.arg("showRestaurants");
        assertEquals(Arrays.asList("r1", "r2"), Arrays.asList(shown.get(0).getRestaurantId(), shown.get(1).getRestaurantId()));
        assertTrue(shown.get(0).getDistance() > 0);
        @SuppressWarnings("unchecked") List<Order> open = (List<Order>) screen.arg("showActiveOrders");
        assertEquals(active.getOrderId(), open.get(0).getOrderId());
        @SuppressWarnings("unchecked") List<Group> primary = (List<Group>) screen.arg("showPrimaryGroups");
        assertEquals("Top picks", primary.get(0).getTitle());
        @SuppressWarnings("unchecked") List<Group> deals = (List<Group>) screen.arg("showGroups");
        assertEquals("i2", deals.get(0).getItems().get(0).getItemId());
        presenter.unsubscribe();
    }

    /** Job 18: an item's options are chosen, priced and put into the cart. */
    @Test
    public void itemOptionsArePricedAndAddedToTheCart() throws Exception {
        Screen screen = new Screen();
        ItemOptionsPresenter presenter = new ItemOptionsPresenter(Screen.of(ItemOptionsView.class, screen), cart,
                new GetItemByIdUseCase(restaurants), session,
                new GetOfferByIdUseCase(new OffersApiImpl(food.create(OffersRetrofitService.class), conv)));
        presenter.loadItem("i1");
        await(() -> screen.count("showItem") > 0);
        Item burger = (Item) screen.arg("showItem");
        assertEquals(1, screen.count("showRadioOption"));
        assertEquals(1, screen.count("showCheckboxOption"));

        presenter.validateAndAddToCart(); // the size is required
        assertEquals(1, screen.count("showRequiredOptionErrors"));
        assertTrue(cart.isEmpty());

        Option size = option(burger, "o1");
        Option extras = option(burger, "o2");
        presenter.onRadioSelected(size, "v2", value(size, "v2"));
        presenter.onCheckboxChanged(extras, "v3", value(extras, "v3"), true);
        presenter.increaseQuantity();
        presenter.validateAndAddToCart();
        assertEquals(1, screen.count("showAddedToCart"));
        assertEquals(2, cart.getItemCount());
        assertEquals("Large, Cheese", cart.getItems().get(0).getOptionsText());
        assertEquals("r1", cart.getRestaurant().getRestaurantId());
    }

    /** Job 19: the cart is checked, a promo code and the wallet are applied, the order is placed. */
    @Test
    public void cartIsCheckedAndPaidWithPromoAndWallet() throws Exception {
        fillCart();
        Screen screen = new Screen();
        CartPresenter presenter = new CartPresenter(new CreateOrderUseCase(orders), new CheckOrderUseCase(orders),
                new CheckPromoCodeUseCase(new PromoCodesApiImpl(food.create(PromoCodesRetrofitService.class), conv)), cart, session);
        presenter.attachView(Screen.of(CartView.class, screen));
        presenter.initialize("device-1", "1.0");
        await(() -> screen.count("enableSubmit") > 0);
        // 2 x (50 + 10 large + 5 cheese) + fries at 15 instead of 20, plus delivery by distance
        BigDecimal total = (BigDecimal) screen.arg("showTotal");
        assertTrue(total.compareTo(new BigDecimal(155)) > 0 && total.compareTo(new BigDecimal(175)) < 0);
        assertEquals(1, screen.count("showDeliveryOption"));

        presenter.applyPromoCode("nope");
        await(() -> screen.count("showErrorMessage") > 0);
        assertEquals("Invalid promo code", screen.arg("showErrorMessage"));
        presenter.applyPromoCode("lemon10");
        await(() -> screen.count("showPromoApplied") > 0);

        presenter.setPaymentMethod(Order.PaymentMethod.WALLET_CASH);
        await(() -> screen.count("enableSubmit") > 3);
        presenter.submitOrder();
        await(() -> screen.count("showOrderSuccess") > 0);

        Order order = (Order) screen.arg("showOrderSuccess");
        JsonObject saved = stored(order.getOrderId());
        assertEquals(0, new BigDecimal(150).compareTo(saved.get("order_price").getAsBigDecimal()));
        assertEquals(0, new BigDecimal(145).compareTo(saved.get("order_price_after_discount").getAsBigDecimal()));
        assertEquals("LEMON10", saved.get("promo_code").getAsString());
        BigDecimal promo = saved.get("paid_promo").getAsBigDecimal();
        assertEquals(0, total.divide(BigDecimal.TEN, 0, java.math.RoundingMode.HALF_UP).min(new BigDecimal(20)).compareTo(promo));
        assertEquals(0, new BigDecimal(30).compareTo(order.getPaidBalance()));
        assertEquals(0, total.subtract(promo).subtract(new BigDecimal(30)).compareTo(order.getPaidCash()));
        assertEquals(0, BigDecimal.ZERO.compareTo(backend.state.getAsJsonObject("food_wallets").get(MOBILE).getAsBigDecimal()));
        assertTrue(cart.isEmpty());
        presenter.detachView();
    }

    /** Job 20: an order is followed and cancelled with a reason; the wallet share comes back. */
    @Test
    public void orderIsFollowedAndCancelledWithAReason() throws Exception {
        Order order = placeOrder();
        Screen screen = new Screen();
        OrderDetailsPresenter presenter = new OrderDetailsPresenter(c.uiThread(), c.ioThread(),
                new GetOrderByIdUseCase(orders), new GetCancelReasonsUseCase(orders), new CancelOrderUseCase(orders),
                c.messagingSocket(),
                new LoadMessagesUseCase(new ChatRepositoryImpl(c.chatApi().create(ChatRetrofitService.class), conv)), session);
        presenter.attachView(Screen.of(OrderDetailsView.class, screen));
        presenter.updateOrder(order);
        assertEquals(Order.Status.PENDING, screen.arg("showStatus"));
        presenter.loadCancelReasons();
        await(() -> screen.count("showCancelReasons") > 0);
        @SuppressWarnings("unchecked") List<CancelReason> reasons = (List<CancelReason>) screen.arg("showCancelReasons");
        assertEquals(2, reasons.size());
        presenter.cancelOrder(reasons.get(1));
        await(() -> screen.count("showCancelSuccess") > 0 || screen.count("showErrorMessage") > 0);
        assertEquals(screen.names(), 1, screen.count("showCancelSuccess"));
        assertEquals(9, stored(order.getOrderId()).get("status_id").getAsInt());
        assertEquals(2, stored(order.getOrderId()).get("cancel_reason_id").getAsInt());
        presenter.detachView();
    }

    /** Job 21: my orders, current ones first under their own header. */
    @Test
    public void myOrdersAreListedCurrentFirst() throws Exception {
        Order done = placeOrder();
        stored(done.getOrderId()).addProperty("status_id", 8); // delivered
        Order open = placeOrder();
        Screen screen = new Screen();
        OrderListPresenter presenter = new OrderListPresenter(Screen.of(OrderListView.class, screen),
                new GetOrdersUseCase(orders), session);
        presenter.resetAndLoad();
        await(() -> screen.count("showUpdatedOrders") > 0);
        @SuppressWarnings("unchecked") List<BaseOrder> rows = (List<BaseOrder>) screen.arg("showUpdatedOrders");
        assertEquals(4, rows.size());
        assertEquals(OrderSection.Section.CURRENT, ((OrderSection) rows.get(0)).getSection());
        assertEquals(open.getOrderId(), ((Order) rows.get(1)).getOrderId());
        assertEquals(OrderSection.Section.PAST, ((OrderSection) rows.get(2)).getSection());
        assertEquals(done.getOrderId(), ((Order) rows.get(3)).getOrderId());
        presenter.dispose();
    }

    /** Job 22: a delivered order is rated; low marks need a note. */
    @Test
    public void deliveredOrderIsRated() throws Exception {
        Order order = placeOrder();
        stored(order.getOrderId()).addProperty("status_id", 8);
        Screen screen = new Screen();
        RatingPresenter presenter = new RatingPresenter(Screen.of(RatingView.class, screen), new RateOrderUseCase(orders), session);
        presenter.bindOrder(order);
        presenter.setDriverRating(5);
        presenter.setOrderRating(2);
        presenter.submitRating("");
        assertEquals(1, screen.count("showNoteError"));
        presenter.submitRating("It came cold");
        await(() -> screen.count("finishRating") > 0);
        JsonObject saved = stored(order.getOrderId());
        assertTrue(saved.get("rated").getAsBoolean());
        assertEquals("It came cold", saved.get("rating_note").getAsString());
        // the restaurant had 4 ratings averaging 4.0
        assertEquals(3.6, backend.state.getAsJsonArray("food_restaurants").get(0).getAsJsonObject().get("rating").getAsDouble(), 1e-9);
    }

    /** Job 23: food points show the wallet balance. */
    @Test
    public void foodPointsShowTheBalance() throws Exception {
        Screen screen = new Screen();
        FoodPointsPresenter presenter = new FoodPointsPresenter(Screen.of(FoodPointsView.class, screen),
                new GetMyPointsUseCase(new PointsApiImpl(food.create(PointsRetrofitService.class), conv)),
                c.ioThread(), c.uiThread(), session);
        presenter.loadPoints();
        await(() -> screen.count("showBalance") > 0);
        assertEquals(0, new BigDecimal(30).compareTo((BigDecimal) screen.arg("showBalance")));
        assertEquals(1, screen.count("hideProgress"));
    }

    // ---- the rules the jobs rest on

    @Test
    public void ordersAreRefusedWhereTheRulesSaySo() {
        CheckOrderUseCase check = new CheckOrderUseCase(orders);
        assertEquals("The restaurant is not taking orders now",
                apiMessage(check.execute(request("r2", 15.59, 32.52, null, 2, burger("v1")))));
        assertEquals("The restaurant does not deliver to this address",
                apiMessage(check.execute(request("r1", 15.80, 32.53, null, 2, burger("v1")))));
        assertEquals("Choose Size for Classic burger",
                apiMessage(check.execute(request("r1", 15.59, 32.52, null, 2, burger(null)))));
        assertEquals("Your wallet balance is not enough for this order",
                apiMessage(check.execute(request("r1", 15.59, 32.52, null, 3, burger("v2"), burger("v2")))));
        // free delivery from 200
        OrderCartItem four = new OrderCartItem("i1", 4, null,
                Collections.singletonList(new OrderOptionValues("o1", Collections.singletonList("v1"))));
        assertEquals(0, BigDecimal.ZERO.compareTo(check.execute(request("r1", 15.59, 32.52, null, 2, four))
                .toBlocking().first().getDeliveryPriceAfterDiscount()));

        // once the restaurant has accepted, the order can't be cancelled; rating waits for delivery
        Order order = placeOrder();
        stored(order.getOrderId()).addProperty("status_id", 2);
        assertEquals("The order can no longer be cancelled",
                apiMessage(new CancelOrderUseCase(orders).execute(new CancelOrderUseCase.Request(order.getOrderId(), 1))));
        assertEquals("Only a delivered order can be rated",
                apiMessage(new RateOrderUseCase(orders).execute(new RateOrderUseCase.Request(order.getOrderId(), 5, 5, null))));
        assertFalse(stored(order.getOrderId()).get("rated").getAsBoolean());
    }
}
