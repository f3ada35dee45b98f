package tickets;

import sd.lemon.places.eventsbooking.tickets.TicketActivity;

/**
 * Writes the injected presenter into TicketActivity, replacing any presenter set before.
 */
public final class TicketMembersInjector {

    private TicketMembersInjector() {
    }

    public static void injectPresenter(TicketActivity instance, MyTicketsPresenter presenter) {
        instance.presenter = presenter;
    }
}
