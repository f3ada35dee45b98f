package eventsbooking;

import places.eventsbooking.presenter.EventBookingPresenter;
import sd.lemon.taxi.applink.JoinTripAppLinkHandlerActivity;

/**
 * Static setter for the join-trip link activity's injected presenter.
 */
public final class JoinTripAppLinkHandlerActivityMembersInjector {

    public static void injectPresenter(JoinTripAppLinkHandlerActivity instance,
                                       EventBookingPresenter presenter) {
        instance.setPresenter(presenter);
    }
}
