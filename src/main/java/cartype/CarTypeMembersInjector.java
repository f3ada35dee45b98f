package cartype;

import app.config2.Session;

/**
 * Static setters for the car-type fragment's injected members; Kotlin lateinit properties are
 * written through their setters.
 */
public final class CarTypeMembersInjector {

  public static void injectPresenter(CarTypesFragment instance, CarTypePresenter presenter) {
    instance.setPresenter(presenter);
  }

  public static void injectSession(CarTypesFragment instance, Session session) {
    instance.setSession(session);
  }
}
