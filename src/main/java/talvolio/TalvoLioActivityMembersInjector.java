/*
 * Static-only helper with a private constructor: injectPresenter overwrites the activity's
 * presenter field with the instance passed in.
 */
package talvolio;

import sd.lemon.mypoints.bok.BOKWalletTopUpActivity;

/**
 * Sets the @Inject fields of BOKWalletTopUpActivity.
 */
public final class TalvoLioActivityMembersInjector {

    private TalvoLioActivityMembersInjector() {
    }

    public static void injectPresenter(BOKWalletTopUpActivity instance, TalvoLioPresenter presenter) {
        instance.presenter = presenter;
    }
}
