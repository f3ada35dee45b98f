package sd.lemon.user.smsverification;

import app.config2.Session;
import t7.a_2;

public final class SmsVerificationFragmentInjector
        implements a_2<SmsVerificationFragment> {
    /**
     * Assigns directly into fragment fields, so those fields cannot be private.
     */
    public static void injectPresenter(SmsVerificationFragment instance, SmsVerificationPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectSessionStore(SmsVerificationFragment instance, Session sessionStore) {
        // The Session is stored in the fragment's userManager field.
        instance.userManager = sessionStore;
    }
}
