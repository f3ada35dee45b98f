/*
 * Two static helpers that write a PickupPresenter and a Session into a PickupFragment; the Session
 * goes into the field named userSession.
 */
package sd.lemon.taxi.pickup;

import app.config2.Session;

import dagger.MembersInjector;

public final class PickupFragment_MembersInjector {

  public static void injectPresenter(PickupFragment instance, PickupPresenter pickupPresenter) {
    instance.presenter = pickupPresenter;
  }

  public static void injectSettings(PickupFragment instance, Session session) {
    instance.userSession = session;
  }
}
