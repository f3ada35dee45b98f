package sd.lemon.tickets.createticket;

import app.config2.Session;

import t7.a_2;

/**
 * Fills presenter and session on a CreateTicketActivity from the supplied providers.
 */
public final class CreateTicketActivity_MembersInjector implements a_2<CreateTicketActivity> {
    private final c9.a_2<CreateTicketPresenter> presenterProvider;
    private final c9.a_2<Session> sessionProvider;

    public CreateTicketActivity_MembersInjector(c9.a_2<CreateTicketPresenter> presenterProvider, c9.a_2<Session> sessionProvider) {
        this.presenterProvider = presenterProvider;
        this.sessionProvider = sessionProvider;
    }

    public static a_2<CreateTicketActivity> create(c9.a_2<CreateTicketPresenter> presenterProvider, c9.a_2<Session> sessionProvider) {
        return new CreateTicketActivity_MembersInjector(presenterProvider, sessionProvider);
    }

    public static void injectPresenter(CreateTicketActivity instance, CreateTicketPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectSession(CreateTicketActivity instance, Session session) {
        instance.session = session;
    }

    /**
     * Each call takes new values from both providers. Any sharing of instances is decided by the
     * providers, not here.
     */
    public void injectMembers(CreateTicketActivity instance) {
        injectPresenter(instance, this.presenterProvider.get());
        injectSession(instance, this.sessionProvider.get());
    }
}
