/*
 * Static setters that fill MyPointsActivity's presenter and session fields from outside the class.
 */
package sd.lemon.mypoints;

import app.config2.Session;

import dagger.MembersInjector;

public final class MyPointsActivityMembersInjector {

  public static void injectPresenter(MyPointsActivity instance, MyPointsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSession(MyPointsActivity instance,
      Session session) {
    instance.session = session;
  }
}
