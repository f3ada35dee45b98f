/*
 * Writes the given presenter straight into the activity's presenter field, with no null check.
 */
package app.bus.di;

import sd.lemon.bus.main.BusMainActivity;

public final class BusMainActivityMembersInjector {

  public static void injectActivityField( final BusMainActivity instance, final BusMainPresenter presenter) {
    instance.presenter = presenter;
  }
}
