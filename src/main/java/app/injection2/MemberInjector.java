/*
 * Assigns a presenter straight into a BusMapFragment's presenter field.
 */
package app.injection2;

public final class MemberInjector {
    public static void injectPresenter(BusMapFragment fragment, BusMapPresenter presenter) {
        fragment.presenter = presenter;
    }
}
