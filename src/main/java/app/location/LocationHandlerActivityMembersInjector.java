/*
 * Assigns the given LocationPresenter straight to the activity's presenter field, keeping no state
 * of its own.
 */
package app.location;

import sd.lemon.deeplinks.locationhandler.LocationHandlerActivity;

import dagger.MembersInjector;

public final class LocationHandlerActivityMembersInjector {

  public static void injectPresenter(LocationHandlerActivity instance, LocationPresenter presenter) {
    instance.presenter = presenter;
  }
}
