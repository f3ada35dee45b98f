/*
 * Drives the bus booking flow in Robolectric against a local backend started fresh for each test:
 * the line list, the pickup and drop-off station steps, trips by day, and the booking summary
 * activity. Every step idles the main looper, polls the adapter with waitFor, settles pending
 * delayed scrolls, then reads rows built through the list's own adapter. The last test builds the
 * lines and trip presenters directly from the app component's Retrofit clients, converter and
 * session, and checks which view calls they make when the server refuses or is gone. Every opened
 * activity is collected and destroyed after each test, and the backend is stopped.
 */
package app.lemon;

import static app.lemon.HomeJobsTest.idle;
import static app.lemon.HomeJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.busline.presenter.LinesPresenter;
import app.busline.presenter.LinesView;
import app.lines.injection.LinesModule;
import app.trips.TripSchedulePresenter;
import app.trips.TripScheduleView;
import app.trips.TripsFragment;
import backend.LemonBackend;
import bus.pickup.PickupStationFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import sd.lemon.app.LemonApp;
import sd.lemon.app.di.AppComponent;
import sd.lemon.appconfig.AppConfigService;
import sd.lemon.bus.confirmbooking.ConfirmBookingActivity;
import sd.lemon.bus.data.trip.TripApiImpl;
import sd.lemon.bus.data.trip.TripRetrofitService;
import sd.lemon.bus.domain.line.Line;
import sd.lemon.bus.domain.line.LineStation;
import sd.lemon.bus.domain.trip.GetTripsUseCase;
import sd.lemon.bus.main.BusMainActivity;

/** A bus line, its stations, the upcoming trips between two of them and the chosen trip's summary. */
@RunWith(RobolectricTestRunner.class)
public class BusJobsTest {

    /**
     * Seeded from loadSeed; its JSON state can be replaced before a screen loads to change what
     * the server answers, as the empty timetable and empty lines test does.
     */
    private LemonBackend backend;
    /**
     * The application's component; only the presenter builders use it, to reuse the app's bus
     * Retrofit client, converter and session.
     */
    private AppComponent c;
    /**
     * Every controller opened through open, so tearDown can unwind them all.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new LemonBackend(LemonBackend.loadSeed()).start();
        c = ((LemonApp) RuntimeEnvironment.getApplication()).getAppComponent();
        HomeJobsTest.resetLibraryState();
    }

    @After
    public void tearDown() {
        backend.stop();
        for (ActivityController<?> a : started) {
            try {
                // Unwinds the lifecycle in reverse: pause, then stop, then destroy. A
                // RuntimeException from any of them is swallowed so the remaining activities are
                // still torn down.
                a.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
    }

    /** Lets a list's delayed scroll to its starting item run, as it does before anyone can tap. */
    private static void settle() {
        // Unlike idle, which runs only tasks already due, idleFor advances the paused looper clock
        // by 250 ms and runs whatever falls due in that time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
    }

    private <T extends android.app.Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start, resume and visible in one call; idle
        // then runs the work those callbacks posted.
        ActivityController<T> a = Robolectric.buildActivity(cls, intent).setup();
        started.add(a);
        idle();
        return a.get();
    }

    private static Fragment step(BusMainActivity bus) {
        idle();
        // Every bus step is a fragment swapped into the same content container, so the current
        // step is whatever sits there once pending work has run.
        return bus.getSupportFragmentManager().findFragmentById(R.id.contentViewGroup);
    }

    /** The row at the position, made and bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // A fresh holder of the position's view type is created and bound. Any position can be
        // read this way, laid out or not, and its click listeners are the ones the adapter sets.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View parent, int id) {
        // Fails with a ClassCastException or a NullPointerException if the id is not a TextView in
        // that parent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the select button of the station with that name in the station step's list. */
    private static void pickStation(BusMainActivity bus, String name) throws InterruptedException {
        PickupStationFragment stations = (PickupStationFragment) step(bus);
        RecyclerView list = stations.requireView().findViewById(R.id.station_selector);
        // The stations arrive asynchronously; settle then lets the list's delayed scroll run
        // before any row is tapped.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        settle();
        // Rows are checked in order, and the first one whose name matches is tapped; the method
        // returns straight after the click.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (text(row, R.id.stationNameTextView).equals(name)) {
                View select = row.findViewById(R.id.selectButton);
                // The row's select button must be enabled and carry the select label before it is
                // clicked.
                assertTrue(name + " can be picked", select.isEnabled());
                assertEquals(bus.getString(R.string.select), text(row, R.id.selectButton));
                select.performClick();
                return;
            }
        }
        // Reached only when no row's name equals the requested name.
        throw new AssertionError(name + " not listed");
    }

    /** From the bus screen: the first line. */
    private static void pickLine(BusMainActivity bus) throws InterruptedException {
        // The first step holds the line list; its id comes from ResourceIds rather than R.
        RecyclerView lines = step(bus).requireView().findViewById(ResourceIds.linesScrollView);
        waitFor(() -> lines.getAdapter().getItemCount() > 0);
        settle();
        View line = row(lines, 0);
        // The seeded backend's first line is expected at position 0.
        assertEquals("Khartoum - Omdurman", text(line, R.id.lineNameTextView));
        assertEquals(bus.getString(R.string.select), text(line, R.id.selectButton));
        line.findViewById(R.id.selectButton).performClick();
    }

    /** Then pickup Khartoum Center, drop-off Bahri Market. */
    private static TripsFragment pickStations(BusMainActivity bus) throws InterruptedException {
        // The same station fragment serves both the pickup and the drop-off step; only its
        // instruction text tells which step is showing.
        assertEquals(bus.getString(R.string.select_bus_pickup_station),
                text(step(bus).requireView(), R.id.instructionsTextView));
        pickStation(bus, "Khartoum Center");
        assertEquals(bus.getString(R.string.select_bus_dropoff_station),
                text(step(bus).requireView(), R.id.instructionsTextView));
        pickStation(bus, "Bahri Market");
        // After the drop-off is picked, the container holds the trips step.
        return (TripsFragment) step(bus);
    }

    private static TripsFragment walkToTrips(BusMainActivity bus) throws InterruptedException {
        pickLine(bus);
        return pickStations(bus);
    }

    /** The map of the bus screen (the map fragment's own GoogleMap). */
    private static GoogleMap map(BusMainActivity bus) {
        Fragment busMap = bus.getSupportFragmentManager().findFragmentById(R.id.mapContentView);
        // The map fragment sits inside the bus map fragment's child manager, so two lookups are
        // needed.
        SupportMapFragment mapFragment = (SupportMapFragment) busMap.getChildFragmentManager().findFragmentById(R.id.mapFragment);
        // The one-element array lets the callback store the map. getMapAsync delivers it through
        // the main looper, so idle must run first, or null is returned.
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    private static String time(LocalDate day, String utc, String pattern) {
        // Builds the instant from a UTC clock time on the given day, then formats it in the
        // default zone and locale. For example, "07:05" tomorrow in UTC is rendered with "hh:mm a"
        // in local time, so the expected text follows whatever zone the test runs in.
        Date at = Date.from(day.atTime(java.time.LocalTime.parse(utc)).toInstant(ZoneOffset.UTC));
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(at);
    }

    @Test
    public void job24_aLineTwoStationsAndTomorrowsFirstTripLeadToItsSummary() throws Exception {
        // Logs in a test user and opens home, so tapping the Bus tile produces the intent that
        // opens the bus screen.
        HomeJobsTest.logIn(backend, "+249912000024", "Sara Ali");
        ServicePickerActivity home = open(ServicePickerActivity.class, new Intent());
        HomeJobsTest.runStartedService(AppConfigService.class);
        BusMainActivity bus = open(BusMainActivity.class, HomeJobsTest.tap(home, "Bus"));
        pickLine(bus);
        // swiping the stations shows the one in the middle on the map, with the line's route
        RecyclerView stations = step(bus).requireView().findViewById(R.id.station_selector);
        // The seeded line has three stations; the scroll only starts once all three are listed.
        waitFor(() -> stations.getAdapter().getItemCount() == 3);
        settle();
        // The two-second idle lets the smooth scroll finish and the map camera move to the station
        // now in the middle.
        stations.smoothScrollToPosition(1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        LatLng shown = map(bus).getCameraPosition().target;
        assertEquals(15.64, shown.latitude, 0.001); // Bahri Market
        assertEquals(32.53, shown.longitude, 0.001);

        TripsFragment trips = pickStations(bus);
        View screen = trips.requireView();
        ChipGroup days = screen.findViewById(ResourceIds.dateChipGroup);
        // Seven day chips are shown, and the second is labelled tomorrow.
        assertEquals(7, days.getChildCount());
        assertEquals(bus.getString(R.string.tomorrow), ((TextView) days.getChildAt(1)).getText().toString());

        days.getChildAt(1).performClick();
        RecyclerView list = screen.findViewById(ResourceIds.tripsRecyclerView);
        // Both a count of two and a hidden progress bar must hold before the trip rows are read.
        waitFor(() -> list.getAdapter().getItemCount() == 2
                && screen.findViewById(ResourceIds.progressBar).getVisibility() == View.GONE);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        View first = row(list, 0);
        assertEquals("L1-0700", text(first, R.id.tripCodeTextView));
        // Tomorrow's first trip leaves the pickup at 07:05 UTC, shown in local time.
        assertEquals(time(tomorrow, "07:05", "hh:mm a"), text(first, R.id.timeTextView));
        assertEquals("Khartoum Center", text(first, R.id.firstLineStationTextView));
        assertEquals("Bahri Market", text(first, R.id.lastLineStationTextView));

        first.performClick();
        // Robolectric records the started intent rather than launching it, so the test opens the
        // summary from that intent itself.
        Intent summaryIntent = shadowOf(bus).getNextStartedActivity();
        assertEquals(ConfirmBookingActivity.class.getName(), summaryIntent.getComponent().getClassName());
        ConfirmBookingActivity summary = open(ConfirmBookingActivity.class, summaryIntent);
        assertEquals("Khartoum Center", text(summary.getWindow().getDecorView(), R.id.startNameTextView));
        assertEquals("Khartoum Center, Khartoum State, Sudan",
                text(summary.getWindow().getDecorView(), R.id.startAddressTextView).replaceAll("\\s+", " "));
        assertEquals("Bahri Market", text(summary.getWindow().getDecorView(), R.id.endNameTextView));
        assertEquals(time(tomorrow, "07:05", "EEEE, dd MMM"), text(summary.getWindow().getDecorView(), R.id.startDateTextView));
        assertEquals(time(tomorrow, "07:05", "hh:mm a"), text(summary.getWindow().getDecorView(), R.id.startTimeTextView));
        // the trip leaves the drop-off station after its 3-minute stop there (arrival 07:25)
        assertEquals(time(tomorrow, "07:28", "hh:mm a"), text(summary.getWindow().getDecorView(), R.id.endTimeTextView));
    }

    @Test
    public void job24_aLineAndAPickupTappedBeforeTheirListsSettleLeadToTheDropOffStep() throws Exception {
        // Opened directly, without logging in or going through home.
        BusMainActivity bus = open(BusMainActivity.class, new Intent());
        RecyclerView lines = step(bus).requireView().findViewById(ResourceIds.linesScrollView);
        waitFor(() -> lines.getAdapter().getItemCount() > 0);
        // Tapped without settle, so the lists' delayed scrolls are still pending while the
        // selections are made.
        row(lines, 0).findViewById(R.id.selectButton).performClick();
        RecyclerView stations = step(bus).requireView().findViewById(R.id.station_selector);
        waitFor(() -> stations.getAdapter().getItemCount() == 3);
        // With the list unscrolled, Khartoum Center is the row at position 2 of the three
        // stations.
        View first = row(stations, 2);
        assertEquals("Khartoum Center", text(first, R.id.stationNameTextView));
        first.findViewById(R.id.selectButton).performClick();
        View dropOff = step(bus).requireView();
        // the delayed scrolls of the two lists left behind come due
        settle();
        assertEquals(bus.getString(R.string.select_bus_dropoff_station), text(dropOff, R.id.instructionsTextView));
    }

    @Test
    public void busRules_noTripsShowTheEmptyNoticeAndNoLinesLeaveTheLineListEmpty() throws Exception {
        // Replacing the timetable with an empty array before the screen opens makes the trip
        // request return nothing.
        backend.state.add("bus_timetable", new JsonArray());
        BusMainActivity bus = open(BusMainActivity.class, new Intent());
        View trips = walkToTrips(bus).requireView();
        waitFor(() -> trips.findViewById(ResourceIds.emptyTripsLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, trips.findViewById(ResourceIds.tripsRecyclerView).getVisibility());
        assertEquals(View.GONE, trips.findViewById(ResourceIds.progressBar).getVisibility());

        // The lines are emptied too, and a second bus screen is opened while the first stays open.
        backend.state.add("bus_lines", new JsonArray());
        BusMainActivity again = open(BusMainActivity.class, new Intent());
        View lines = step(again).requireView();
        // The shimmer turning GONE marks the lines load as finished.
        waitFor(() -> lines.findViewById(ResourceIds.shimmerLayout).getVisibility() == View.GONE);
        assertEquals(0, ((RecyclerView) lines.findViewById(ResourceIds.linesScrollView)).getAdapter().getItemCount());
        settle();
        // After the delayed scroll runs on an empty list, the activity must still be open.
        assertFalse(again.isFinishing());
    }

    private LinesPresenter linesPresenter() {
        // Builds the presenter by hand through the module's provider methods: the app's bus
        // Retrofit client and converter sit underneath, results arrive on the main thread, and
        // work runs on io.
        LinesModule m = new LinesModule();
        return m.provideLinesPresenter(m.provideGetLinesUseCase(m.provideLineRepository(
                m.provideLineRetrofitService(c.busApiRx2()), c.responseBodyConverter())),
                AndroidSchedulers.mainThread(), Schedulers.io(), c.session());
    }

    private TripSchedulePresenter tripsPresenter() {
        // The trips presenter is built the same way, directly from its use case and API rather
        // than through a module.
        GetTripsUseCase trips = new GetTripsUseCase(new TripApiImpl(
                c.busApiRx2().create(TripRetrofitService.class), c.responseBodyConverter()));
        return new TripSchedulePresenter(trips, AndroidSchedulers.mainThread(), Schedulers.io(), c.session());
    }

    private static LineStation stop(Line line, int order) {
        // Finds a stop by its order field, not by its list index, and throws when no stop has that
        // order.
        for (LineStation s : line.getLineStations()) if (s.getOrder() == order) return s;
        throw new AssertionError("no stop " + order);
    }

    @Test
    public void busRules_failedCallsReachTheScreensAsMessages() {
        // the drop-off must come after the pickup: the server's refusal is shown, no trips
        PlacesTestSupport.Calls lines = new PlacesTestSupport.Calls();
        LinesPresenter presenter = linesPresenter();
        presenter.attachView(PlacesTestSupport.view(LinesView.class, lines));
        presenter.start();
        @SuppressWarnings("unchecked")
        Line line = ((List<Line>) lines.await("showLines")[1]).get(0);
        PlacesTestSupport.Calls view = new PlacesTestSupport.Calls();
        TripSchedulePresenter trips = tripsPresenter();
        trips.attachView(PlacesTestSupport.view(TripScheduleView.class, view));
        // Pickup is order 3 and drop-off is order 1, so the drop-off comes before the pickup and
        // the server refuses.
        trips.start(line, stop(line, 3), stop(line, 1));
        view.await("showErrorMessage");
        // The progress indicator was hidden, and no trip list was ever delivered.
        assertTrue(view.names().contains("hideProgress"));
        assertNull(view.last("showTrips"));

        // no server: the lines screen is told there is no connection
        backend.stop();
        // The recorder is cleared so that await sees only the calls made by the second start.
        lines.clear();
        presenter.start();
        // Element 1 of the recorded call is the string resource id the view was given.
        assertEquals(R.string.error_no_internet, lines.await("showErrorResource")[1]);
    }
}
