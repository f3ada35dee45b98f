/*
 * Stores the given presenter into the fragment's presenter field, replacing any earlier value.
 */
package app.bookings.ui;

import dagger.MembersInjector;

public final class ServiceMembersInjector {

    public static void injectPresenter(MyTicketsFragment instance, MyTicketsPresenter presenter) {
        instance.presenter = presenter;
    }
}
