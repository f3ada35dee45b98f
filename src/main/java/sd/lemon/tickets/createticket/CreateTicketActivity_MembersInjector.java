/*
 * Dagger members injector for CreateTicketActivity. It keeps one provider each for the presenter
 * and the session. injectMembers pulls a value from each provider and writes it into the
 * activity's package-visible fields. The static inject methods let a component set a single field
 * directly.
 */
package sd.lemon.tickets.createticket;

import app.config2.Session;

import dagger.MembersInjector;

public final class CreateTicketActivity_MembersInjector implements MembersInjector<CreateTicketActivity> {
    private final javax.inject.Provider<CreateTicketPresenter> presenterProvider;
    private final javax.inject.Provider<Session> sessionProvider;

    public CreateTicketActivity_MembersInjector(javax.inject.Provider<CreateTicketPresenter> presenterProvider, javax.inject.Provider<Session> sessionProvider) {
        this.presenterProvider = presenterProvider;
        this.sessionProvider = sessionProvider;
    }

    public static MembersInjector<CreateTicketActivity> create(javax.inject.Provider<CreateTicketPresenter> presenterProvider, javax.inject.Provider<Session> sessionProvider) {
        return new CreateTicketActivity_MembersInjector(presenterProvider, sessionProvider);
    }

    public static void injectPresenter(CreateTicketActivity instance, CreateTicketPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectSession(CreateTicketActivity instance, Session session) {
        instance.session = session;
    }

    /**
     * The presenter is set before the session. Each call takes whatever get() returns at that
     * moment, so whether instances are shared depends on the component's scoping.
     */
    public void injectMembers(CreateTicketActivity instance) {
        injectPresenter(instance, this.presenterProvider.get());
        injectSession(instance, this.sessionProvider.get());
    }
}
