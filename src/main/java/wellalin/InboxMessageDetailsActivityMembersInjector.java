/*
 * Static setters for the presenter and session fields of InboxMessageDetailsActivity. Each one
 * only assigns its argument to its field, so the caller supplies both instances and the two calls
 * are independent.
 */
package wellalin;

import app.config2.Session;
import sd.lemon.inboxmessages.details.InboxMessageDetailsActivity;

/**
 * Sets the @Inject fields of InboxMessageDetailsActivity.
 */
public final class InboxMessageDetailsActivityMembersInjector {

    private InboxMessageDetailsActivityMembersInjector() {
    }

    public static void injectPresenter(InboxMessageDetailsActivity instance, InboxMessageDetailsPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectSession(InboxMessageDetailsActivity instance, Session session) {
        instance.session = session;
    }
}
