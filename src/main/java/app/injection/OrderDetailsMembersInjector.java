package app.injection;

import app.config2.Session;

/**
 * Sets the @Inject fields of OrderDetailsFragment2; DaggerOrderComponent calls these once the
 * presenter and the session are built.
 */
public final class OrderDetailsMembersInjector {

  private OrderDetailsMembersInjector() {
  }

  public static void injectPresenter(OrderDetailsFragment2 instance, OrderDetailsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSession(OrderDetailsFragment2 instance, Session session) {
    instance.session = session;
  }
}
