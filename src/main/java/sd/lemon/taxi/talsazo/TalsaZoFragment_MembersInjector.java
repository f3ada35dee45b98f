package sd.lemon.taxi.talsazo;

import app.config2.Session;

import dagger.MembersInjector;

/**
 * Dagger member-injection helpers for TalsaZoFragment.
 */
public final class TalsaZoFragment_MembersInjector {
  public static void injectPresenter(
      TalsaZoFragment instance, DriverTrackingPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * The Session is stored in the fragment's session field.
   */
  public static void injectSession(TalsaZoFragment instance, Session session) {
    instance.session = session;
  }
}
