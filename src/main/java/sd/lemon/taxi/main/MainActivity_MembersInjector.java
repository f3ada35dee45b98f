/*
 * Static helpers that assign an ApiConfig, an OrderPresenter and a Session straight into a
 * MainActivity's fields; each call writes one field, with no null check and no required call
 * order.
 */
package sd.lemon.taxi.main;

import app.config2.ApiConfig;
import app.config2.Session;

import dagger.MembersInjector;

public final class MainActivity_MembersInjector {

  /**
   * Stores the given ApiConfig in the activity's apiConfig field.
   */
  public static void injectApiConfig(MainActivity instance, ApiConfig apiConfig) {
    instance.apiConfig =apiConfig;
  }

  public static void injectPresenter(MainActivity instance, OrderPresenter orderPresenter) {
    instance.presenter = orderPresenter;
  }

  public static void injectSession(MainActivity instance, Session session) {
    instance.session =session;
  }
}
