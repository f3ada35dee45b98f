/*
 * Exercises event ticket booking in Robolectric against a per-test local backend, logged in as one
 * mobile number whose wallet balance is the sum of its balance transactions in the backend's
 * state. Tests reach the booking screen from a place on home, from an event link or directly. They
 * add tickets with the plus and minus buttons, pick a date and time, confirm through dialogs, and
 * then check the tickets screen and the bookings the backend stored. Helpers poll with await, idle
 * the main looper, and find shown dialogs and started intents. tearDown destroys every opened
 * activity, clears the session and stops the backend.
 */
package app.lemon;

import static app.lemon.InboxJobsTest.await;
import static app.lemon.InboxJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.greenrobot.eventbus.EventBus;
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

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.bookings.ui.MyTicketsFragment;
import app.data.remote.EventsRepositoryImpl;
import backend.LemonBackend;
import links.DeepLinks;
import sd.lemon.app.LemonApp;
import sd.lemon.app.di.AppComponent;
import sd.lemon.appconfig.AppConfigService;
import sd.lemon.commons.widgets.StatefulRecyclerView;
import sd.lemon.deeplinks.DeepLinkActivity;
import sd.lemon.mypoints.PaymentCompletedEvent;
import sd.lemon.places.data.EventsRetrofitService;
import sd.lemon.places.domain.events.BookEventTicketsUseCase;
import sd.lemon.places.domain.events.model.BookingRequest;
import sd.lemon.places.eventsbooking.EventBookingActivity;
import sd.lemon.places.eventsbooking.tickets.TicketActivity;
import sd.lemon.places.placedetails.PlaceDetailsActivity;

/** Book event tickets paid from the wallet; my bookings and their tickets, from their screens. */
@RunWith(RobolectricTestRunner.class)
public class EventsJobsTest {

    private static final String MOBILE = "+249912000031";
    // rows of the booking screen once loaded: details, Regular, VIP, time, payment, 2 summaries, total, note
    private static final int REGULAR = 1, VIP = 2, TIME = 3, PAYMENT = 4, REGULAR_LINE = 5, TOTAL = 7, ROWS = 9;

    private LemonBackend backend;
    private LemonApp app;
    /**
     * Every controller opened through open, so tearDown can destroy them all.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        HomeJobsTest.resetLibraryState();
        backend = new LemonBackend(LemonBackend.loadSeed()).start();
        app = (LemonApp) RuntimeEnvironment.getApplication();
        HomeJobsTest.logIn(backend, MOBILE, "Amna Osman");
    }

    @After
    public void tearDown() {
        // Pending main-looper tasks are run before any activity is destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        // Clearing the session keeps this login out of the next test, whose setUp logs in again.
        app.getAppComponent().session().clear();
        backend.stop();
    }

    // An event's place, shown in its group on home, opens its booking screen; tickets, a day and a time are picked and paid from the wallet
    @Test
    public void job31_ticketsArePickedForADayAndTimeAndPaidFromTheWallet() throws Exception {
        // 1000 credited here, less the 700 paid later, leaves the 300 checked at the end.
        credit(1000);
        // Sets the device position before home opens, so home can list the event's place.
        PlacesJobsTest.standAt(15.589, 32.535);
        ServicePickerActivity home = open(ServicePickerActivity.class, new Intent());
        HomeJobsTest.runStartedService(AppConfigService.class);
        PlaceDetailsActivity place = open(PlaceDetailsActivity.class, HomeJobsTest.tap(home, "Blue Nile Sailing Club"));
        RecyclerView rows = PlacesJobsTest.list(PlacesJobsTest.pageOf(place), R.id.resourceIdStatefulRecyclerView);
        await("the place", () -> PlacesJobsTest.rowWith(rows, R.id.bookTicketLayout, null) != null);
        PlacesJobsTest.rowWith(rows, R.id.bookTicketLayout, null).findViewById(R.id.bookTicketLayout).performClick();
        EventBookingActivity screen = open(EventBookingActivity.class, started(place, EventBookingActivity.class));
        RecyclerView list = loaded(screen);
        assertEquals("Nile Jazz Night", text(row(list, 0).itemView, R.id.eventNameTextView));
        assertEquals("Doors open 30 minutes early", text(row(list, ROWS - 1).itemView, R.id.notesTextView));

        plus(list, REGULAR);
        plus(list, REGULAR);
        plus(list, VIP);
        // Two Regular and one VIP: 2 × 150 + 400 = 700, using the Regular and VIP prices the other
        // tests show.
        await("the total", () -> text(row(list, TOTAL).itemView, R.id.ticketPriceTextView).equals("700 SDG"));
        assertEquals("Ticket count 2", text(row(list, REGULAR_LINE).itemView, R.id.ticketCountTextView));
        assertEquals("Confirm booking (700 SDG)", text(screen.getWindow().getDecorView(), R.id.confirmBookingButton));
        String slot = pickTime(screen, list, 1);
        // Chip index 1 gives the 20:00 slot on today's UTC date.
        assertEquals(LocalDate.now(ZoneOffset.UTC) + "T20:00:00Z", slot);

        screen.findViewById(R.id.confirmBookingButton).performClick();
        // Confirming first shows a dialog; only its positive action goes on with the booking.
        dialogSaying(screen.getString(R.string.confirm_booking_message)).getActionButton(DialogAction.POSITIVE).performClick();
        TicketActivity tickets = open(TicketActivity.class, started(screen, TicketActivity.class));
        RecyclerView ticketList = tickets.findViewById(R.id.ticketsList);
        assertEquals(3, ticketList.getAdapter().getItemCount());
        assertEquals("VIP", text(row(ticketList, 2).itemView, R.id.ticketTypeTextView));
        assertEquals("Nile Jazz Night", text(tickets.getWindow().getDecorView(), R.id.tv_event_name));

        JsonObject booking = backend.state.getAsJsonArray("event_bookings").get(0).getAsJsonObject();
        assertEquals(slot, booking.get("booking_time").getAsString());
        assertEquals(3, booking.getAsJsonArray("tickets").size());
        // 1000 − 700 = 300; compareTo is used so that a different decimal scale still counts as
        // equal.
        assertEquals(0, new BigDecimal(300).compareTo(wallet()));
    }

    // The orders tab's "my tickets" lists the bookings; a booking opens its tickets (loaded by id) and a ticket's QR card
    @Test
    public void job32_myBookingsAreListedInTheOrdersTabAndOpenTheirTickets() {
        credit(1000);
        AppComponent c = app.getAppComponent();
        // Books directly through the use case and blocks until it answers, so one booking exists
        // before any screen opens.
        new BookEventTicketsUseCase(new EventsRepositoryImpl(c.eventsApiRetrofit().create(EventsRetrofitService.class), c.responseBodyConverter()))
                .execute(new BookEventTicketsUseCase.Request("ev-1", LocalDate.now(ZoneOffset.UTC) + "T17:00:00Z",
                        Arrays.asList(new BookingRequest(1, 2), new BookingRequest(2, 1))))
                .toBlocking().first();

        ServicePickerActivity home = open(ServicePickerActivity.class, new Intent());
        home.findViewById(R.id.action_my_orders).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The orders tab puts a pager fragment in the content view, and its chips swap a child
        // fragment into the container.
        Fragment pager = home.getSupportFragmentManager().findFragmentById(R.id.contentView);
        pager.requireView().findViewById(R.id.eventsTicketsChip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = pager.getChildFragmentManager().findFragmentById(R.id.container);
        assertTrue(mine instanceof MyTicketsFragment);
        RecyclerView bookings = ((StatefulRecyclerView) mine.requireView().findViewById(R.id.statefulRecyclerView)).getRecyclerView();
        await("my bookings", () -> bookings.getAdapter().getItemCount() == 1);
        View booked = row(bookings, 0).itemView;
        assertEquals("Nile Jazz Night", text(booked, R.id.eventNameTextView));
        assertEquals("700", text(booked, R.id.ticketPriceTextView));

        booked.findViewById(R.id.parentView).performClick();
        TicketActivity tickets = open(TicketActivity.class, started(home, TicketActivity.class));
        RecyclerView ticketList = tickets.findViewById(R.id.ticketsList);
        // Both the count of three and view type 2 at position 0 must hold before the ticket rows
        // are used.
        await("the tickets", () -> ticketList.getAdapter().getItemCount() == 3 && ticketList.getAdapter().getItemViewType(0) == 2);
        row(ticketList, 2).itemView.findViewById(R.id.rootViewGroup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tapped ticket shows a MaterialDialog whose custom view is the ticket card.
        View card = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        assertEquals("VIP", text(card, R.id.ticketTypeTextView));
        assertEquals("3", text(card, R.id.ticketIdTextView));
        assertEquals("400 SDG", text(card, R.id.ticketPriceTextView));
        // Picasso hands its images over in batches after 200 ms of the (paused) clock
        await("the QR code", () -> {
            // Each poll moves the paused clock 100 ms, so the 200 ms batch comes due within a few
            // polls.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return ((ImageView) card.findViewById(R.id.qRImageView)).getDrawable() != null;
        });
    }

    // Another list picked before my bookings arrive: their late answer reaches no screen
    @Test
    public void job32_myBookingsLeftBeforeTheyArriveReachNoScreen() {
        ServicePickerActivity home = open(ServicePickerActivity.class, new Intent());
        home.findViewById(R.id.action_my_orders).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment pager = home.getSupportFragmentManager().findFragmentById(R.id.contentView);
        pager.requireView().findViewById(R.id.eventsTicketsChip).performClick();
        // The chip's fragment swap is committed right away without idling, so the bookings request
        // is still outstanding when the food chip replaces that fragment.
        pager.getChildFragmentManager().executePendingTransactions();
        assertTrue(pager.getChildFragmentManager().findFragmentById(R.id.container) instanceof MyTicketsFragment);
        pager.requireView().findViewById(R.id.foodChip).performClick();
        pager.getChildFragmentManager().executePendingTransactions();
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        // Any exception the late answer throws on this thread is recorded here instead of ending
        // the test. The handler is restored in finally, so later tests keep the one they had.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            long late = System.currentTimeMillis() + 1000;
            // Waits one second of wall-clock time so the backend's answer has time to arrive.
            await("the late answer", () -> System.currentTimeMillis() > late);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        // Comparing against an empty list prints any recorded exceptions in the failure message.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    // The booking check, from the event's link: tickets beyond the seats left are refused; a short wallet offers the top-up and the booking is refused
    @Test
    public void theCheckRefusesMissingSeatsAndAShortWalletOffersTheTopUp() {
        credit(500);
        // Turns on top-up in the app config, so the payment row may offer it.
        backend.state.getAsJsonObject("app_config").addProperty("mbok_topup_enabled", true);
        DeepLinkActivity link = open(DeepLinkActivity.class, DeepLinkActivity.createIntent(app, DeepLinks.Companion.eventLink("ev-1")));
        EventBookingActivity screen = open(EventBookingActivity.class, started(link, EventBookingActivity.class));
        RecyclerView list = loaded(screen);
        View payment = row(list, PAYMENT).itemView;
        // With 500 in the wallet and no tickets chosen, the top-up row stays hidden.
        assertEquals(View.GONE, payment.findViewById(R.id.topupViewGroup).getVisibility());

        plus(list, VIP);
        plus(list, VIP);
        plus(list, VIP); // only 2 VIP seats exist
        await("the refusal", () -> dialogSaying("Not enough VIP tickets left") != null);
        // One VIP is removed after the refusal, leaving the 2 seats that exist.
        row(list, VIP).itemView.findViewById(R.id.decreaseImageView).performClick();
        // 2 VIP = 800 > 500: the wallet is short, the top-up is offered and the server refuses the booking
        await("the top-up offer", () -> row(list, PAYMENT).itemView.findViewById(R.id.topupViewGroup).getVisibility() == View.VISIBLE);
        pickTime(screen, list, 0);
        screen.findViewById(R.id.confirmBookingButton).performClick();
        dialogSaying(screen.getString(R.string.confirm_booking_message)).getActionButton(DialogAction.POSITIVE).performClick();
        await("the balance refusal", () -> dialogSaying("Your balance is not enough for this booking") != null);
        // Nothing was stored, because the server refused the booking.
        assertEquals(0, backend.state.getAsJsonArray("event_bookings").size());

        row(list, PAYMENT).itemView.findViewById(R.id.topupViewGroup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The top-up row opens a dialog fragment under this tag.
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("RechargeWalletOptionsDialog"));
        // a completed top-up (as BOKWalletTopUpActivity reports it) checks the booking again
        credit(500);
        EventBus.getDefault().post(new PaymentCompletedEvent(500));
        await("the new balance", () -> text(row(list, PAYMENT).itemView, R.id.balanceTextView).equals("1000 SDG")
                && row(list, PAYMENT).itemView.findViewById(R.id.topupViewGroup).getVisibility() == View.GONE);
    }

    // Checked on the phone: nothing chosen, no time picked; a call that can't reach the server says so
    @Test
    public void nothingChosenOrNoTimeIsStoppedOnThePhoneAndAFailedCheckIsReported() {
        EventBookingActivity screen = open(EventBookingActivity.class, EventBookingActivity.createIntent(app, "ev-1"));
        RecyclerView list = loaded(screen);
        screen.findViewById(R.id.confirmBookingButton).performClick();
        dialogSaying(screen.getString(R.string.confirm_booking_message)).getActionButton(DialogAction.POSITIVE).performClick();
        // The booking is stopped on the phone with a toast, before any time has been asked for.
        assertEquals(screen.getString(R.string.no_tickets_added), ShadowToast.getTextOfLatestToast());

        plus(list, REGULAR);
        // One Regular ticket gives a 150 SDG total once the check answers.
        await("the check", () -> text(row(list, TOTAL).itemView, R.id.ticketPriceTextView).equals("150 SDG"));
        screen.findViewById(R.id.confirmBookingButton).performClick();
        dialogSaying(screen.getString(R.string.confirm_booking_message)).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(screen.getString(R.string.no_booking_time_selected), ShadowToast.getTextOfLatestToast());

        // With the backend gone, the check triggered by the next plus fails and is reported as the
        // no-internet toast.
        backend.stop();
        plus(list, REGULAR);
        await("the failure", () -> screen.getString(R.string.error_no_internet).equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- helpers

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Waits for the next activity of this class started from the screen (others are passed over). */
    private static Intent started(Activity from, Class<?> cls) {
        // Drains every started intent on each poll and keeps the last one for the class; the
        // others are discarded.
        Intent[] found = new Intent[1];
        await(cls.getSimpleName(), () -> {
            Intent i;
            while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The booking screen's list once the event, its ticket types and the first check (the balance) have come. */
    private static RecyclerView loaded(EventBookingActivity screen) {
        RecyclerView list = screen.findViewById(R.id.eventDetailsRecyclerView);
        // The row count alone is not enough: the payment row's balance must also be filled before
        // the list is returned.
        await("the event", () -> list.getAdapter().getItemCount() == ROWS
                && !text(row(list, PAYMENT).itemView, R.id.balanceTextView).isEmpty());
        return list;
    }

    private static void plus(RecyclerView list, int position) {
        row(list, position).itemView.findViewById(R.id.increaseImageView).performClick();
        // Idles the looper so the work posted by the click runs before the next read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks today in the date picker the date field opens, then the time chip at this index; gives its slot id. */
    private static String pickTime(EventBookingActivity screen, RecyclerView list, int index) {
        row(list, TIME).itemView.findViewById(R.id.bookingDateEditText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tag the date picker dialog is shown under.
        DatePickerDialog picker = (DatePickerDialog) screen.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        // OK accepts the date the picker opened on, which pickTime's contract takes as today.
        picker.getDialog().findViewById(R.id.mdtp_ok).performClick();
        // The two time chips appear once the times for the chosen date have loaded.
        await("the times", () -> ((ViewGroup) row(list, TIME).itemView.findViewById(R.id.chipsGroup)).getChildCount() == 2);
        ((ViewGroup) row(list, TIME).itemView.findViewById(R.id.chipsGroup)).getChildAt(index).performClick();
        String day = text(row(list, TIME).itemView, R.id.bookingDateEditText);
        // Index 0 appends "T17:00:00Z" to the date field's text, and any other index "T20:00:00Z";
        // the result is compared with the booking_time the backend stores.
        return day + "T" + (index == 0 ? "17:00" : "20:00") + ":00Z";
    }

    private static MaterialDialog dialogSaying(String content) {
        // Idles first so that dialogs posted by the last click are already showing.
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Returns the first shown MaterialDialog whose content text matches, or null; await
            // treats null as not yet.
            if (d instanceof MaterialDialog && d.isShowing() && ((MaterialDialog) d).getContentView() != null
                    && content.equals(((MaterialDialog) d).getContentView().getText().toString())) return (MaterialDialog) d;
        }
        return null;
    }

    private static String text(View root, int id) {
        TextView v = root.findViewById(id);
        // A missing view reads as an empty string instead of failing, which lets loaded poll the
        // balance safely.
        return v == null ? "" : v.getText().toString();
    }

    /** Money into the user's Lemon wallet, as a top-up transaction the taxi API keeps. */
    private void credit(int amount) {
        // Locks the shared state while adding the transaction; wallet takes the same lock while
        // reading.
        synchronized (backend.state) {
            JsonObject t = new JsonObject();
            t.addProperty("id", java.util.UUID.randomUUID().toString());
            t.addProperty("mobile", MOBILE);
            t.addProperty("amount", amount);
            t.addProperty("narration", "Top-up");
            t.addProperty("reference_type", "bok_topup");
            t.addProperty("created_at", "2026-12-01T10:00:00Z");
            backend.state.getAsJsonArray("balance_transactions").add(t);
        }
    }

    private BigDecimal wallet() {
        BigDecimal sum = BigDecimal.ZERO;
        synchronized (backend.state) {
            for (JsonElement e : backend.state.getAsJsonArray("balance_transactions")) {
                // Only this test's mobile number counts toward the sum; other users' transactions
                // are skipped.
                if (e.getAsJsonObject().get("mobile").getAsString().equals(MOBILE)) sum = sum.add(e.getAsJsonObject().get("amount").getAsBigDecimal());
            }
        }
        return sum;
    }
}
