/*
 * Builds the chat screen's objects from a tickets repository and a session. Three use cases each
 * wrap the repository argument they receive, and a presenter combines those use cases with the
 * session. The factories in this package call these methods, and DaggerMessagingComponent caches
 * each result once per component.
 */
package sd.lemon.tickets.ticketchat.di;

import app.config2.Session;

import sd.lemon.app.di.PerActivity;
import sd.lemon.tickets.GetMessagesUseCase;
import sd.lemon.tickets.ReadTicketUseCase;
import sd.lemon.tickets.SendMessageUseCase;
import sd.lemon.tickets.TicketsRepository;
import sd.lemon.tickets.ticketchat.TicketChatPresenter;

@SuppressWarnings("unused")
public class MessagingModule
{
    @PerActivity
    public GetMessagesUseCase provideGetMessagesUseCase( TicketsRepository clientsTicketsRepository )
    {
        return new GetMessagesUseCase( clientsTicketsRepository );
    }

    @PerActivity
    public SendMessageUseCase provideSendMessageUseCase( TicketsRepository clientsTicketsRepository )
    {
        return new SendMessageUseCase( clientsTicketsRepository );
    }

    @PerActivity
    public ReadTicketUseCase provideReadTicketUseCase( TicketsRepository clientsTicketsRepository )
    {
        return new ReadTicketUseCase( clientsTicketsRepository );
    }

    /**
     * Takes the use cases as arguments rather than building them, so the presenter receives the
     * instances already cached by the component.
     */
    @PerActivity
    public TicketChatPresenter provideMessagingPresenter( GetMessagesUseCase getMessagesUseCase,
                                                          SendMessageUseCase sendMessageUseCase,
                                                          ReadTicketUseCase readTicketUseCase,
                                                          Session session )
    {
        return new TicketChatPresenter( getMessagesUseCase, sendMessageUseCase, readTicketUseCase, session );
    }
}
