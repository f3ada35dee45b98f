/*
 * Declares the callbacks that a ticket chat screen implements so that another object can drive it.
 * It covers two progress indicators, error text, a read ticket or a failed read, message lists
 * that are set, appended or marked as new, and per-message send results and timeouts.
 */
package sd.lemon.tickets.ticketchat;

import java.util.List;

import sd.lemon.tickets.model.Ticket;
import sd.lemon.tickets.model.TicketMessage;

public interface TicketChatView
{
    void showProgress();
    void hideProgress();

    void showErrorMessage( String errorMessage );

    void showReadingTicketProgress();
    void hideReadingTicketProgress();

    void setMessages( List<TicketMessage> ticketMessageList );
    void onTicketRead( Ticket ticket );
    void errorReadingTicket( Throwable error, String localizedError );

    void addMessage( TicketMessage ticketMessage );
    void messageSent( TicketMessage ticketMessage );
    void showSendMessageTimeoutError( TicketMessage ticketMessage );

    void appendMessages( List<TicketMessage> ticketMessageList );
    void newMessages( List<TicketMessage> ticketMessageList );

    void showTimeoutMessage();
}
