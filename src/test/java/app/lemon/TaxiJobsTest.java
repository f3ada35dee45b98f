package app.lemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.config2.Session;
import app.place.di.PlaceModule;
import app.places2.ListItem;
import app.places2.PlaceItem;
import app.places2.PlaceSearchPresenter;
import app.places2.PlaceSearchView;
import backend.LemonBackend;
import contract.RatingPresenter;
import contract.RatingView;
import events.AcceptedOrderState;
import lemon.taxi.book.BookPresenter;
import places.eventsbooking.presenter.EventBookingPresenter;
import places.eventsbooking.presenter.EventBookingView;
import lemon.taxi.book.BookView;
import retrofit2.Retrofit;
import sd.lemon.app.LemonApp;
import sd.lemon.app.di.AppComponent;
import sd.lemon.data.driver.DriversApiImpl;
import sd.lemon.data.driver.DriversRetrofitService;
import sd.lemon.data.order.OrdersApiImpl;
import sd.lemon.data.order.OrdersRetrofitService;
import sd.lemon.data.place.PlaceRetrofitService;
import sd.lemon.data.promocode.PromoCodesApiImpl;
import sd.lemon.data.promocode.PromoCodesRetrofitService;
import sd.lemon.data.user.UsersApiImpl;
import sd.lemon.data.user.UsersRetrofitService;
import sd.lemon.domain.driver.DriverDetails;
import sd.lemon.domain.driver.DriversRepository;
import sd.lemon.domain.driver.GetDriverDetailsUseCase;
import sd.lemon.domain.driver.GetDriverLocationUseCase;
import sd.lemon.domain.order.CancelOrderUseCase;
import sd.lemon.domain.order.CheckOrderUseCase;
import sd.lemon.domain.order.CreateOrderUseCase;
import sd.lemon.domain.order.GetCancelReasonsUseCase;
import sd.lemon.domain.order.GetCurrentOrdersUseCase;
import sd.lemon.domain.order.GetNotRatedOrderUseCase;
import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.domain.order.GetOrdersUseCase;
import sd.lemon.domain.order.Order;
import sd.lemon.domain.order.OrdersRepository;
import sd.lemon.domain.order.RateOrderUseCase;
import sd.lemon.domain.order.ReorderUseCase;
import sd.lemon.domain.order.entities.CancelReason;
import sd.lemon.domain.place.PlaceRepository;
import sd.lemon.domain.promocode.CheckPromoCodeUseCase;
import sd.lemon.domain.user.LoginUseCase;
import sd.lemon.domain.user.OTPUseCase;
import sd.lemon.domain.user.model.LoginResponse;
import sd.lemon.orders.OrderListPresenter;
import sd.lemon.orders.OrderListView;
import sd.lemon.taxi.finddriver.FindDriverPresenter;
import sd.lemon.taxi.finddriver.FindDriverView;
import sd.lemon.taxi.main.OrderPresenter;
import sd.lemon.taxi.main.OrderView;
import sd.lemon.taxi.talsazo.DriverTrackingPresenter;
import sd.lemon.taxi.talsazo.DriverView;
import talsazo.di.TalsaZoModule;

/**
 * The taxi jobs (9-15 of jobs.md) through the app's presenters, use cases, repositories and Retrofit
 * against the backend stand-in. The map screens can't render under Robolectric, so their presenters
 * are driven with recording views.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxiJobsTest {

    // Khartoum: pickup near Airport Road, drop-off at the Blue Nile Bridge (about 3.9 km north).
    private static final double P_LAT = 15.5990, P_LNG = 32.5320, D_LAT = 15.6330, D_LNG = 32.5320;

    private LemonBackend backend;
    private LemonApp app;
    private AppComponent c;
    private Session session;
    private OrdersRepository orders;
    private DriversRepository drivers;

    /** Records every call on a view interface. */
    private static final class Rec {
        final List<Object[]> calls = new CopyOnWriteArrayList<>();

        <T> T as(Class<T> type) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
                if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? p == a[0]
                        : m.getName().equals("hashCode") ? System.identityHashCode(p) : "view";
                Object[] call = new Object[(a == null ? 0 : a.length) + 1];
                call[0] = m.getName();
                if (a != null) System.arraycopy(a, 0, call, 1, a.length);
                calls.add(call);
                Class<?> r = m.getReturnType();
                if (r == boolean.class) return Boolean.FALSE;
                if (r == int.class) return 0;
                if (r == long.class) return 0L;
                if (r == float.class) return 0f;
                return r == double.class ? (Object) 0d : null;
            }));
        }

        Object[] last(String name) {
            Object[] found = null;
            for (Object[] call : calls) if (call[0].equals(name)) found = call;
            return found;
        }
    }

    @Before
    public void setUp() throws Exception {
        backend = new LemonBackend(LemonBackend.loadSeed()).start();
        app = (LemonApp) RuntimeEnvironment.getApplication();
        c = app.getAppComponent();
        session = c.session();
        session.setLastOrder(null);
        UsersApiImpl users = new UsersApiImpl(c.identityApiRx1().create(UsersRetrofitService.class), c.responseBodyConverter());
        new OTPUseCase(users).execute(new OTPUseCase.Request("+249912345678", false)).toBlocking().first();
        String code = backend.state.getAsJsonObject("otps").get("+249912345678").getAsString();
        LoginResponse login = new LoginUseCase(users).execute(new LoginUseCase.Request("+249912345678", code)).toBlocking().first();
        session.setAccessToken(login.getAccessToken());
        session.setUser(login.getUser());
        Retrofit taxi = c.taxiApiRx1();
        orders = new OrdersApiImpl(taxi.create(OrdersRetrofitService.class), c.responseBodyConverter());
        drivers = new DriversApiImpl(taxi.create(DriversRetrofitService.class), c.responseBodyConverter());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private OrderPresenter orderPresenter(Rec view) {
        return new OrderPresenter(view.as(OrderView.class), new CreateOrderUseCase(orders), new GetOrderByIdUseCase(orders),
                new GetNotRatedOrderUseCase(orders), new CancelOrderUseCase(orders), new ReorderUseCase(orders),
                new GetCancelReasonsUseCase(orders), new GetCurrentOrdersUseCase(orders), session, app.getAssets());
    }

    private JsonObject storedOrder(String id) {
        for (com.google.gson.JsonElement e : backend.state.getAsJsonObject("taxi").getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("order_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Books a Salon ride through the order presenter's steps and returns the stored order's id. */
    private String bookRide(OrderPresenter presenter, Rec view, String promo) throws InterruptedException {
        presenter.start();
        presenter.onPickupLocationSelected(P_LAT, P_LNG, 1);
        presenter.onNextStep();
        presenter.onDropoffSelected(D_LAT, D_LNG);
        presenter.onNextStep();
        presenter.setPromoCode(promo);
        presenter.setPaymentId("cash");
        presenter.onNextStep();
        waitFor(() -> view.last("showPendingStep") != null || view.last("showErrorMessage") != null);
        Object[] error = view.last("showErrorMessage");
        assertNull(error == null ? null : String.valueOf(error[1]), error);
        return session.getLastOrder().getOrderId();
    }

    /** Ends a stored ride as the driver would: accepted by d1 and completed. */
    private void completeRide(String orderId) {
        JsonObject o = storedOrder(orderId);
        o.addProperty("driver_id", "d1");
        o.addProperty("status_id", 7);
    }

    // Job 9
    @Test
    public void requestARideChecksTheFareAppliesThePromoAndCreatesTheOrder() throws Exception {
        Rec book = new Rec();
        BookPresenter bookPresenter = new BookPresenter(book.as(BookView.class), new CheckOrderUseCase(orders),
                new CheckPromoCodeUseCase(new PromoCodesApiImpl(c.taxiApiRx1().create(PromoCodesRetrofitService.class),
                        c.responseBodyConverter())), session);
        bookPresenter.applyOrderOptions(P_LAT, P_LNG, D_LAT, D_LNG, 1, OrderPresenter.TYPE_STANDARD, null);
        waitFor(() -> book.last("showOrderCheckId") != null);
        Object[] fare = book.last("showPriceBreakdown");
        // Salon: 50 + 20 per km over 3.78 km
        assertEquals(3.78, (Double) fare[2], 0.01);
        assertEquals(new BigDecimal("126"), fare[3]);
        assertEquals("+249912345678", book.last("showMobileNumber")[1]);

        bookPresenter.applyPromoCode("LEMON20");
        waitFor(() -> book.last("showPromoResult") != null);
        assertEquals(new BigDecimal("25"), book.last("showPromoResult")[2]);
        assertEquals(new BigDecimal("101"), book.last("showPriceBreakdown")[4]);

        Rec view = new Rec();
        String id = bookRide(orderPresenter(view), view, "LEMON20");
        JsonObject stored = storedOrder(id);
        assertEquals(1, stored.get("status_id").getAsInt());
        assertEquals(25, stored.get("paid_promo").getAsInt());
        assertEquals("d1", stored.get("current_driver_id").getAsString());
        assertEquals(Order.Status.PENDING, session.getLastOrder().getStatus());
    }

    // Job 10
    @Test
    public void waitForDriverThenCancelWithAReasonAndReDispatch() throws Exception {
        Rec view = new Rec();
        OrderPresenter presenter = orderPresenter(view);
        String id = bookRide(presenter, view, null);

        // waiting: the poll sees the pending order's driver and shows where he is
        Rec find = new Rec();
        FindDriverPresenter finder = new FindDriverPresenter(find.as(FindDriverView.class), new GetOrderByIdUseCase(orders),
                new GetDriverLocationUseCase(drivers), session);
        finder.setLocation(P_LAT, P_LNG);
        waitFor(() -> find.last("showDriverLocation") != null);
        assertEquals(15.5990, (Double) find.last("showDriverLocation")[3], 1e-6);
        finder.stop();

        presenter.loadCancelReasons();
        waitFor(() -> view.last("showCancelReasons") != null);
        @SuppressWarnings("unchecked")
        List<CancelReason> reasons = (List<CancelReason>) view.last("showCancelReasons")[1];
        assertEquals(2, reasons.size());
        presenter.cancelOrder(reasons.get(1));
        waitFor(() -> view.last("showWarning") != null);
        assertEquals(R.string.order_has_been_canceled, view.last("showWarning")[1]);
        assertEquals(16, storedOrder(id).get("status_id").getAsInt());
        assertEquals(2, storedOrder(id).get("cancel_reason_id").getAsInt());
        assertNull(session.getLastOrder());

        Order canceled = new GetOrderByIdUseCase(orders).execute(new GetOrderByIdUseCase.Request(id)).toBlocking().first();
        presenter.reorder(canceled);
        waitFor(() -> session.getLastOrder() != null && !session.getLastOrder().getOrderId().equals(id));
        assertEquals(1, storedOrder(session.getLastOrder().getOrderId()).get("status_id").getAsInt());
        presenter.stop();
    }

    public static final class Accepted {
        final List<Object> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(AcceptedOrderState e) {
            events.add(e);
        }
    }

    // Job 11
    @Test
    public void trackTheDriverShowsHisDetailsAndAcceptance() throws Exception {
        Rec view = new Rec();
        String id = bookRide(orderPresenter(view), view, null);
        JsonObject stored = storedOrder(id);
        stored.addProperty("status_id", 2);
        stored.addProperty("driver_id", "d1");

        Accepted accepted = new Accepted();
        EventBus.getDefault().register(accepted);
        FindDriverPresenter finder = new FindDriverPresenter(new Rec().as(FindDriverView.class), new GetOrderByIdUseCase(orders),
                new GetDriverLocationUseCase(drivers), session);
        finder.setLocation(P_LAT, P_LNG);
        waitFor(() -> !accepted.events.isEmpty());
        finder.stop();
        EventBus.getDefault().unregister(accepted);

        TalsaZoModule m = new TalsaZoModule();
        Rec track = new Rec();
        DriverTrackingPresenter tracking = m.provideTalsaZoPresenter(
                m.provideDriverLocationUseCase(drivers), m.provideDriverDetailsUseCase(drivers),
                m.provideGetOrderByIdUseCase(orders),
                m.provideTalsaZoStore(m.provideChatRepository(m.provideChatService(c.chatApi()), c.responseBodyConverter())),
                c.messagingSocket(), session);
        tracking.attachView(track.as(DriverView.class));
        Order order = session.getLastOrder();
        tracking.bindOrder(order.getDriverId(), order.getStatus(), P_LAT, P_LNG, D_LAT, D_LNG, id, order.getRouteRef(), null);
        waitFor(() -> track.last("showDriverInfo") != null);
        assertEquals("Ali Hassan", ((DriverDetails) track.last("showDriverInfo")[1]).getFullName());
        assertEquals(R.string.captain_on_the_way_to_pickup, track.last("showMessageResource")[1]);
        tracking.onDestroy();
    }

    // Job 12
    @Test
    public void aSharedRideLinkLoadsTheRideAndOffersToJoinIt() throws Exception {
        Rec view = new Rec();
        String id = bookRide(orderPresenter(view), view, null);
        session.setLastOrder(null);

        // the link handler's presenter (JoinTripAppLinkHandlerActivity) loads the ride by its id
        Rec link = new Rec();
        EventBookingPresenter joiner = new EventBookingPresenter(c.ioThread(), c.uiThread(), session, new GetOrderByIdUseCase(orders));
        joiner.attachView(link.as(EventBookingView.class));
        joiner.setOrderId(id);
        joiner.validateAndLoad();
        waitFor(() -> link.last("showOrder") != null);
        Order shared = (Order) link.last("showOrder")[1];
        assertEquals(id, shared.getReferralOrderId());

        // MainActivity hands it to the order presenter, which goes to review as a referral ride
        Rec main = new Rec();
        OrderPresenter presenter = orderPresenter(main);
        presenter.onOpenOrderRestored(shared);
        Object[] review = main.last("showReview");
        assertEquals(D_LAT, (Double) review[3], 1e-9);
        assertEquals(id, review[7]);
        presenter.goBack();
        assertNotNull(main.last("showReferralError"));

        joiner.setOrderId("12ab");
        joiner.validateAndLoad();
        assertNotNull(link.last("showInvalidOrderId"));
    }

    // Job 13
    @Test
    public void rateTheDriverAfterTheRide() throws Exception {
        Rec view = new Rec();
        String id = bookRide(orderPresenter(view), view, null);
        completeRide(id);

        Rec rating = new Rec();
        RatingPresenter presenter = new RatingPresenter(rating.as(RatingView.class), new RateOrderUseCase(orders),
                new GetDriverDetailsUseCase(drivers), new GetOrderByIdUseCase(orders), session);
        presenter.loadOrderDetails(id, "d1", null);
        waitFor(() -> rating.last("showDriverDetails") != null && rating.last("showOrder") != null);
        presenter.onRatingChanged(3);
        presenter.submitRating("fine");
        waitFor(() -> rating.last("onRatingSubmitted") != null || rating.last("showErrorMessage") != null);
        assertNotNull(rating.last("onRatingSubmitted"));
        assertTrue(storedOrder(id).get("rated").getAsBoolean());
        JsonObject d1 = backend.state.getAsJsonObject("taxi").getAsJsonArray("drivers").get(0).getAsJsonObject();
        assertEquals(3, d1.get("rating_count").getAsInt());
        assertEquals(4.0, d1.get("avg_rating").getAsDouble(), 1e-9);
    }

    // Job 14
    @Test
    public void rideHistoryListsPastRidesAndOpensTheirDetails() throws Exception {
        Rec view = new Rec();
        String first = bookRide(orderPresenter(view), view, null);
        completeRide(first);
        session.setLastOrder(null);
        Rec view2 = new Rec();
        String active = bookRide(orderPresenter(view2), view2, null);

        Rec list = new Rec();
        OrderListPresenter presenter = new OrderListPresenter(list.as(OrderListView.class), new GetOrdersUseCase(orders), session);
        presenter.refresh();
        waitFor(() -> list.last("showOrders") != null);
        List<?> shown = (List<?>) list.last("showOrders")[1];
        Order past = null;
        for (Object item : shown) {
            if (item instanceof Order) {
                assertFalse(((Order) item).getOrderId().equals(active));
                past = (Order) item;
            }
        }
        assertEquals(first, past.getOrderId());
        presenter.onOrderClicked(past);
        assertEquals(past, list.last("showOrderDetails")[1]);
    }

    // Job 15
    @Test
    public void choosePlacesBySearchAndKeepRecentsAndFavourites() throws Exception {
        PlaceModule m = new PlaceModule();
        PlaceRepository repo = m.providePlaceRepository(m.providePlaceRetrofitService(c.taxiApiRx1()));
        PlaceSearchPresenter presenter = new PlaceSearchPresenter(m.provideFindPlacesUseCase(repo), m.provideGetMyPlacesUseCase(repo),
                m.provideAddPlaceToFavoriteUseCase(repo), m.provideRemovePlaceFromFavoriteUseCase(repo),
                m.provideAddPlaceToRecentPlacesUseCase(repo), session, m.provideGetGooglePlaceDetailsUseCase(repo));
        Rec view = new Rec();
        presenter.attach(view.as(PlaceSearchView.class));

        presenter.search("bridge");
        waitFor(() -> view.last("showPlaces") != null && !((List<?>) view.last("showPlaces")[1]).isEmpty());
        PlaceItem bridge = null;
        for (Object item : (List<?>) view.last("showPlaces")[1]) if (item instanceof PlaceItem) bridge = (PlaceItem) item;
        assertEquals("Blue Nile Bridge", bridge.getDisplayName());

        presenter.onPlaceClicked(bridge);
        waitFor(() -> view.last("showPlace") != null);
        assertEquals(bridge, view.last("showPlace")[1]);

        view.calls.clear();
        presenter.search("");
        waitFor(() -> view.last("showPlaces") != null);
        PlaceItem recent = null;
        for (Object item : (List<?>) view.last("showPlaces")[1]) if (item instanceof PlaceItem) recent = (PlaceItem) item;
        assertEquals(102L, recent.getOsmId());
        assertNotNull(recent.getPlaceHistoryId());

        presenter.addToFavorite(recent);
        waitFor(() -> backend.state.getAsJsonObject("taxi").getAsJsonObject("user_places").entrySet().iterator().next()
                .getValue().getAsJsonObject().getAsJsonArray("favorite_places").size() == 1);
    }

    // The rules the jobs rest on
    @Test
    public void bookingRulesAndErrorsReachTheScreens() throws Exception {
        // an unknown promo code is refused with the server's message and clears the promo
        Rec book = new Rec();
        BookPresenter bookPresenter = new BookPresenter(book.as(BookView.class), new CheckOrderUseCase(orders),
                new CheckPromoCodeUseCase(new PromoCodesApiImpl(c.taxiApiRx1().create(PromoCodesRetrofitService.class),
                        c.responseBodyConverter())), session);
        bookPresenter.applyOrderOptions(P_LAT, P_LNG, D_LAT, D_LNG, 1, OrderPresenter.TYPE_STANDARD, null);
        waitFor(() -> book.last("showOrderCheckId") != null);
        bookPresenter.applyPromoCode("NOPE");
        waitFor(() -> book.last("showPromoCodeError") != null);
        assertEquals("Invalid promo code", book.last("showErrorMessage")[1]);
        assertNotNull(book.last("clearPromoState"));

        // a drop-off must be chosen before review
        Rec view = new Rec();
        OrderPresenter presenter = orderPresenter(view);
        presenter.start();
        presenter.onPickupLocationSelected(P_LAT, P_LNG, 1);
        presenter.onNextStep();
        presenter.onNextStep();
        assertEquals(R.string.please_select_dropoff_location, view.last("showValidationError")[1]);

        // a second ride while one is active is refused by the server
        String id = bookRide(orderPresenter(view), view, null);
        Rec again = new Rec();
        OrderPresenter second = orderPresenter(again);
        session.setLastOrder(null);
        second.onPickupLocationSelected(P_LAT, P_LNG, 1);
        second.start();
        second.onPickupLocationSelected(P_LAT, P_LNG, 1);
        second.onNextStep();
        second.onDropoffSelected(D_LAT, D_LNG);
        second.onNextStep();
        second.setPaymentId("cash");
        second.onNextStep();
        waitFor(() -> again.last("showErrorMessage") != null);
        assertEquals("You already have an active order", again.last("showErrorMessage")[1]);

        // a ride that is not completed can't be rated; a rating below 3 needs a note
        Rec rating = new Rec();
        RatingPresenter rater = new RatingPresenter(rating.as(RatingView.class), new RateOrderUseCase(orders),
                new GetDriverDetailsUseCase(drivers), new GetOrderByIdUseCase(orders), session);
        rater.loadOrderDetails(id, "d1", null);
        rater.onRatingChanged(2);
        rater.submitRating("");
        assertEquals(R.string.rating_note_validation_msg, rating.last("showNoteValidationMessage")[1]);
        rater.submitRating("late");
        waitFor(() -> rating.last("showErrorMessage") != null);
        assertEquals("The order can't be rated", rating.last("showErrorMessage")[1]);
    }
}
