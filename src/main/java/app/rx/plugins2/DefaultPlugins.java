package app.rx.plugins2;

import rx.h_2;
import y9.a_2;

public class DefaultPlugins {
  private static final DefaultPlugins INSTANCE = new DefaultPlugins();

  public DefaultPlugins() {
  }

  public static DefaultPlugins getDefault() {
    return INSTANCE;
  }

  public h_2 getSchedulerHook() {
    // Always null here; a subclass can override it to supply one.
    return null;
  }

  /**
   * Passes the subscription through unchanged.
   */
  public a_2 onSubscribe(a_2 subscription) {
    return subscription;
  }
}
