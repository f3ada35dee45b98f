package app.lemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.List;

import app.busline.presenter.LinesPresenter;
import app.busline.presenter.LinesView;
import app.lines.injection.LinesModule;
import app.trips.TripDay;
import app.trips.TripSchedulePresenter;
import app.trips.TripScheduleView;
import backend.LemonBackend;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import sd.lemon.app.LemonApp;
import sd.lemon.app.di.AppComponent;
import sd.lemon.bus.data.trip.TripApiImpl;
import sd.lemon.bus.data.trip.TripRetrofitService;
import sd.lemon.bus.domain.line.Line;
import sd.lemon.bus.domain.line.LineStation;
import sd.lemon.bus.domain.trip.GetTripsUseCase;
import sd.lemon.bus.domain.trip.Trip;

/** Job 24: a bus line, its stations, the upcoming trips between two of them and a trip's summary. */
@RunWith(RobolectricTestRunner.class)
public class BusJobsTest {

    private LemonBackend backend;
    private AppComponent c;

    @Before
    public void setUp() throws Exception {
        backend = new LemonBackend(LemonBackend.loadSeed()).start();
        c = ((LemonApp) RuntimeEnvironment.getApplication()).getAppComponent();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private LinesPresenter linesPresenter() {
        LinesModule m = new LinesModule();
        return m.provideLinesPresenter(m.provideGetLinesUseCase(m.provideLineRepository(
                m.provideLineRetrofitService(c.busApiRx2()), c.responseBodyConverter())),
                AndroidSchedulers.mainThread(), Schedulers.io(), c.session());
    }

    private TripSchedulePresenter tripsPresenter() {
        GetTripsUseCase trips = new GetTripsUseCase(new TripApiImpl(
                c.busApiRx2().create(TripRetrofitService.class), c.responseBodyConverter()));
        return new TripSchedulePresenter(trips, AndroidSchedulers.mainThread(), Schedulers.io(), c.session());
    }

    private static LineStation stop(Line line, int order) {
        for (LineStation s : line.getLineStations()) if (s.getOrder() == order) return s;
        throw new AssertionError("no stop " + order);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void findALinePickStationsAndSeeUpcomingTripsWithTheirFare() {
        PlacesTestSupport.Calls lines = new PlacesTestSupport.Calls();
        LinesPresenter presenter = linesPresenter();
        presenter.attachView(PlacesTestSupport.view(LinesView.class, lines));
        presenter.start();
        List<Line> shown = (List<Line>) lines.await("showLines")[1];
        Line line = shown.get(0);
        assertEquals("Khartoum - Omdurman", line.getName());
        // the presenter lists the stops last first
        assertEquals(3, line.getLineStations().get(0).getOrder());
        assertEquals("Bahri Market", stop(line, 1).getNextStation().getName());
        presenter.selectLine(line);
        assertEquals(line, lines.last("showSelectedLine")[1]);

        // from the first stop to the second: the fare is the share of the line's distance ridden
        PlacesTestSupport.Calls view = new PlacesTestSupport.Calls();
        TripSchedulePresenter trips = tripsPresenter();
        trips.attachView(PlacesTestSupport.view(TripScheduleView.class, view));
        trips.start(line, stop(line, 1), stop(line, 2));
        List<TripDay> days = (List<TripDay>) view.await("showDays")[1];
        assertEquals(7, days.size());
        view.await("showTrips");
        view.clear();
        trips.onDaySelected(days.get(1));
        List<Trip> upcoming = (List<Trip>) view.await("showTrips")[1];
        assertEquals(2, upcoming.size());
        Trip first = upcoming.get(0);
        assertEquals("L1-0700", first.getTripCode());
        assertEquals(new BigDecimal("21.81"), first.getTicketFare());
        assertEquals(days.get(1).getDateStr() + "T07:05:00Z", first.getTripStations().get(0).getScheduledStartDate());
        assertEquals(days.get(1).getDateStr() + "T07:25:00Z", first.getTripStations().get(1).getScheduledArriveDate());

        trips.onTripSelected(first);
        assertEquals(first, view.last("showSelectedTrip")[1]);
    }

    @Test
    public void errorsReachTheScreens() {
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
        trips.start(line, stop(line, 3), stop(line, 1));
        view.await("showErrorMessage");
        assertNull(view.last("showTrips"));

        // no server: the lines screen says there is no connection
        backend.stop();
        lines.clear();
        presenter.start();
        assertEquals(R.string.error_no_internet, lines.await("showErrorResource")[1]);
    }
}
