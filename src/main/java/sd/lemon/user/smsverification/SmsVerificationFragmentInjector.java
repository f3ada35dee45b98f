/*
 * Assigns a presenter and a Session to an existing SmsVerificationFragment by writing its fields
 * directly, with one static method per field.
 */
package sd.lemon.user.smsverification;

import app.config2.Session;
import dagger.MembersInjector;

public final class SmsVerificationFragmentInjector {
    public static void injectPresenter(SmsVerificationFragment instance, SmsVerificationPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectSessionStore(SmsVerificationFragment instance, Session sessionStore) {
        // The Session is stored in the fragment's session field.
        instance.session = sessionStore;
    }
}
