/*
 * Lists the callbacks TicketsListPresenter uses to show ticket pages, progress and errors on
 * screen.
 */
package sd.lemon.tickets.ticketslist;

import java.util.List;

import sd.lemon.tickets.model.Ticket;

public interface TicketsListView {

    void appendTickets(List<Ticket> tickets);

    void displayTickets(List<Ticket> tickets);

    void showProgress();

    void hideProgress();

    void showErrorMessage(String message);

    void showTimeoutMessage();
}
