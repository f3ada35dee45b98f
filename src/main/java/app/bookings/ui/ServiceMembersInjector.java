package app.bookings.ui;

import t7.a_2;

public final class ServiceMembersInjector implements a_2<MyTicketsFragment> {

    /**
     * Writes the field directly, so presenter must stay non-private and visible to this package.
     */
    public static void injectDelegate(MyTicketsFragment instance, MyTicketsPresenter delegate) {
        instance.presenter = delegate;
    }
}
