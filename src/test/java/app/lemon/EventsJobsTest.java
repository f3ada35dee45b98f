package app.lemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Collections;
import java.util.List;

import app.bookings.ui.MyTicketsView;
import app.data.remote.EventsRepositoryImpl;
import app.eventbooking.BookingCart;
import app.eventbooking.EventBookingPresenter;
import app.eventbooking.EventBookingView;
import backend.LemonBackend;
import sd.lemon.app.LemonApp;
import sd.lemon.app.di.AppComponent;
import sd.lemon.places.data.EventsRetrofitService;
import sd.lemon.places.domain.events.BookEventTicketsUseCase;
import sd.lemon.places.domain.events.CheckBookingUseCase;
import sd.lemon.places.domain.events.EventsRepository;
import sd.lemon.places.domain.events.GetEventDetailsUseCase;
import sd.lemon.places.domain.events.GetEventTimeSlotsUseCase;
import sd.lemon.places.domain.events.GetMyBookingsUseCase;
import sd.lemon.places.domain.events.GetMyTicketsUseCase;
import sd.lemon.places.domain.events.GetTicketsTypesUseCase;
import sd.lemon.places.domain.events.model.Booking;
import sd.lemon.places.domain.events.model.BookingRequest;
import sd.lemon.places.domain.events.model.CheckBookingResponse;
import sd.lemon.places.domain.events.model.Event;
import sd.lemon.places.domain.events.model.EventTicketType;
import sd.lemon.places.domain.events.model.EventTimeSlot;
import sd.lemon.places.domain.events.model.Ticket;

/** Jobs 31-32: book event tickets and pay from the balance; my bookings and their tickets' QR codes. */
@RunWith(RobolectricTestRunner.class)
public class EventsJobsTest {

    private LemonBackend backend;
    private LemonApp app;
    private EventsRepository events;

    @Before
    public void setUp() throws Exception {
        backend = new LemonBackend(LemonBackend.loadSeed()).start();
        app = (LemonApp) RuntimeEnvironment.getApplication();
        AppComponent c = app.getAppComponent();
        events = new EventsRepositoryImpl(c.eventsApiRetrofit().create(EventsRetrofitService.class), c.responseBodyConverter());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private EventBookingPresenter booking(BookingCart cart, PlacesTestSupport.Calls calls) {
        EventBookingPresenter p = new EventBookingPresenter(new GetEventDetailsUseCase(events), new GetTicketsTypesUseCase(events),
                new BookEventTicketsUseCase(events), new GetEventTimeSlotsUseCase(events), new CheckBookingUseCase(events), cart);
        p.attachView(PlacesTestSupport.view(EventBookingView.class, calls));
        p.setEventId("ev-1");
        return p;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void bookTicketsAndPayThenSeeTheBookingAndItsTickets() {
        String user = PlacesTestSupport.logIn(backend, app, "+249912000031");
        PlacesTestSupport.Calls view = new PlacesTestSupport.Calls();
        BookingCart cart = new BookingCart();
        EventBookingPresenter presenter = booking(cart, view);

        presenter.loadEventDetails();
        assertEquals("Nile Jazz Night", ((Event) view.await("showEvent")[1]).getEventName());
        presenter.loadTicketTypes();
        List<EventTicketType> types = (List<EventTicketType>) view.await("showTicketTypes")[1];
        assertEquals(2, types.size());
        String day = LocalDate.now(ZoneOffset.UTC).plusDays(1).toString();
        presenter.loadTimeSlots(day);
        EventTimeSlot slots = (EventTimeSlot) view.await("showTimeSlot")[1];
        assertTrue(slots.getAvailable());
        String slot = slots.getSlots().get(1).getSlotId();

        // as the screen does: every type enters the cart at 0, the "+" buttons go through the presenter
        for (EventTicketType t : types) cart.addRequest(new BookingRequest(t.getTicketTypeId(), 0));
        presenter.removeTicket(1, new BigDecimal("150"));
        presenter.removeTicket(1, new BigDecimal("300"));
        presenter.removeTicket(2, new BigDecimal("700"));
        presenter.checkBooking();
        CheckBookingResponse check = (CheckBookingResponse) view.await("showCheckBookingResult")[1];
        assertEquals(0, new BigDecimal("700").compareTo(check.getTotalPrice()));
        assertEquals(0, new BigDecimal("1000").compareTo(check.getUserBalance()));

        presenter.bookTickets(cart.getRequests(), slot, true);
        Booking booked = (Booking) view.await("showBooking")[1];
        assertEquals(3, booked.getQuantity());
        assertEquals(slot, booked.getBookingTime());
        assertEquals(300, backend.state.getAsJsonObject("event_wallets").getAsJsonObject("balances").get(user).getAsInt());

        // job 32: my bookings, then one booking's tickets with their QR codes
        PlacesTestSupport.Calls mine = new PlacesTestSupport.Calls();
        app.bookings.ui.MyTicketsPresenter bookings = new app.bookings.ui.MyTicketsPresenter(new GetMyBookingsUseCase(events));
        bookings.attachView(PlacesTestSupport.view(MyTicketsView.class, mine));
        bookings.start();
        List<Booking> list = (List<Booking>) mine.await("displayTickets")[1];
        assertEquals(1, list.size());
        assertEquals(booked.getBookingId(), list.get(0).getBookingId());

        PlacesTestSupport.Calls ticketsView = new PlacesTestSupport.Calls();
        tickets.MyTicketsPresenter ticketsPresenter = new tickets.MyTicketsPresenter(new GetMyTicketsUseCase(events));
        ticketsPresenter.attachView(PlacesTestSupport.view(tickets.MyTicketsView.class, ticketsView));
        ticketsPresenter.loadTickets(booked.getBookingId());
        List<Ticket> shown = (List<Ticket>) ticketsView.await("displayTickets")[1];
        assertEquals(3, shown.size());
        assertEquals("VIP", shown.get(2).getTicketType().getName());
        assertTrue(shown.get(0).getQrUrl().endsWith(shown.get(0).getTicketId() + ".png"));
    }

    @Test
    public void bookingRulesAreKept() {
        PlacesTestSupport.logIn(backend, app, "+249912000032");
        PlacesTestSupport.Calls view = new PlacesTestSupport.Calls();
        EventBookingPresenter presenter = booking(new BookingCart(), view);

        // checked on the phone: nothing picked, or no time for an event that needs one
        presenter.bookTickets(Collections.singletonList(new BookingRequest(1, 0)), "x", true);
        assertEquals(R.string.no_tickets_added, view.last("showErrorResource")[1]);
        presenter.bookTickets(Collections.singletonList(new BookingRequest(1, 1)), null, true);
        assertEquals(R.string.no_booking_time_selected, view.last("showErrorResource")[1]);
        assertNull(view.last("showProgress"));

        // checked by the server: at most 2 VIP tickets exist, the balance must cover the total
        presenter.bookTickets(Collections.singletonList(new BookingRequest(2, 3)), "x", true);
        assertEquals("Not enough VIP tickets left", view.await("showApiError")[1]);
        view.clear();
        presenter.bookTickets(java.util.Arrays.asList(new BookingRequest(1, 4), new BookingRequest(2, 2)), "x", true);
        assertEquals("Your balance is not enough for this booking", view.await("showApiError")[1]);
        assertEquals(0, backend.state.getAsJsonArray("event_bookings").size());
    }
}
