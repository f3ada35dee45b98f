package app.bus.booking;

/**
 * Writes the injected presenter into ConfirmBusBookingFragment, replacing any presenter set before.
 */
public final class InjectionHelper {

    private InjectionHelper() {
    }

    public static void injectPresenter(ConfirmBusBookingFragment instance, ConfirmBusBookingPresenter presenter) {
        instance.presenter = presenter;
    }
}
