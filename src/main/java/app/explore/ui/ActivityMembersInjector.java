/*
 * Sets the presenter field of a PlacesMapFragment to the given NearbyPlacesPresenter.
 */
package app.explore.ui;

public final class ActivityMembersInjector {
  public static void injectField(PlacesMapFragment instance, NearbyPlacesPresenter presenter) {
    instance.presenter = presenter;
  }
}
