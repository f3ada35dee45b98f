/*
 * Stores the given presenter in the places list fragment's presenter field, with no null check.
 */
package app.places;

import dagger.MembersInjector;

public final class PresenterMembersInjector {
  public static void injectPresenter(PlacesListFragment instance, PlacesListPresenter presenter) {
    instance.presenter = presenter;
  }
}
