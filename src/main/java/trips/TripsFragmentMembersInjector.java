/*
 * Static setters, one for each injected field of TripsFragment. Each one only overwrites its field
 * with the argument, so the order of the two calls does not matter.
 */
package trips;

import app.config2.Session;
import app.trips.TripSchedulePresenter;
import app.trips.TripsFragment;

/**
 * Writes TripsFragment's injected fields: the presenter and the session.
 */
public final class TripsFragmentMembersInjector {

    private TripsFragmentMembersInjector() {
    }

    public static void injectPresenter(TripsFragment instance, TripSchedulePresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectSession(TripsFragment instance, Session session) {
        instance.session = session;
    }
}
