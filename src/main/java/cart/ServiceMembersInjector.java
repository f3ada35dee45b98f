package cart;

import app.config2.Session;

import analytics.PhoneNumberValidator;

/**
 * Each method assigns one field with no null check, so the three can be called in any order.
 */
public final class ServiceMembersInjector implements dagger.MembersInjector<CartFragment> {

    public static void injectAnalytics(CartFragment cartFragment, PhoneNumberValidator analytics) {
        cartFragment.analytics = analytics;
    }

    public static void injectPresenter(CartFragment cartFragment, CartPresenter presenter) {
        cartFragment.presenter = presenter;
    }

    public static void injectSession(CartFragment cartFragment, Session session) {
        cartFragment.session = session;
    }
}
