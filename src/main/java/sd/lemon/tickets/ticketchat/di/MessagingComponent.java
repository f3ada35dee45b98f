/*
 * Declares a PerActivity-scoped component whose single job is injecting a TicketChatActivity.
 */
package sd.lemon.tickets.ticketchat.di;

import sd.lemon.app.di.PerActivity;
import sd.lemon.tickets.ticketchat.TicketChatActivity;

@PerActivity
public interface MessagingComponent
{
    void inject( TicketChatActivity ticketChatActivity );
}
