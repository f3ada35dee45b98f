package app.location;

import sd.lemon.deeplinks.locationhandler.LocationHandlerActivity;

import t7.a_2;

public final class LocationHandlerActivityMembersInjector implements a_2<LocationHandlerActivity> {

  /**
   * Assigns the field directly from another package, so it must stay public.
   */
  public static void injectPresenter(LocationHandlerActivity instance, LocationPresenter presenter) {
    instance.presenter = presenter;
  }
}
