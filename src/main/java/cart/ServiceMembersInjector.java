/*
 * Static setters that each write one value into a CartFragment field: a PhoneNumberValidator, a
 * CartPresenter or a Session. The instance method injectMembers is not used and throws
 * UnsupportedOperationException.
 */
package cart;

import app.config2.Session;

import analytics.PhoneNumberValidator;

public final class ServiceMembersInjector implements dagger.MembersInjector<CartFragment> {

    // The component injects through the static methods below.
    @Override
    public void injectMembers(CartFragment instance) {
        throw new UnsupportedOperationException();
    }

    public static void injectMobileValidator(CartFragment cartFragment, PhoneNumberValidator analytics) {
        cartFragment.phoneNumberValidator = analytics;
    }

    /**
     * Writes the fragment's presenter field.
     */
    public static void injectInteractor(CartFragment cartFragment, CartPresenter presenter) {
        cartFragment.presenter = presenter;
    }

    public static void injectSession(CartFragment cartFragment, Session session) {
        cartFragment.session = session;
    }
}
