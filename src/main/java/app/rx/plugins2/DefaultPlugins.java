/*
 * Default hook set: getSchedulerHook returns null, onSubscribe hands back the given action
 * unchanged, and getDefault returns one shared instance.
 */
package app.rx.plugins2;

import rx.Scheduler;
import rx.functions.Action0;

public class DefaultPlugins {
  private static final DefaultPlugins INSTANCE = new DefaultPlugins();

  public DefaultPlugins() {
  }

  public static DefaultPlugins getDefault() {
    return INSTANCE;
  }

  public Scheduler getSchedulerHook() {
    return null;
  }

  public Action0 onSubscribe(Action0 subscription) {
    return subscription;
  }
}
