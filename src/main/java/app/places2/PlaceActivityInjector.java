/*
 * Assigns a presenter and a session straight into a PlaceActivity's fields; each static method
 * sets one field on the given instance.
 */
package app.places2;

import app.config2.Session;

import sd.lemon.place.PlaceActivity;

import dagger.MembersInjector;

public final class PlaceActivityInjector {
    public static void injectPresenter(PlaceActivity instance, PlaceSearchPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectSession(PlaceActivity instance, Session session) {
        instance.session = session;
    }
}
