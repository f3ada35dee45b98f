/*
 * Assigns the given LocationPresenter directly to a FavoriteMapActivity's presenter field, without
 * any null check.
 */
package favoritelocation;

import sd.lemon.place.favoritemap.FavoriteMapActivity;

import dagger.MembersInjector;

public final class FavoriteMapActivityMembersInjector {

  public static void injectNavigator(FavoriteMapActivity instance, LocationPresenter presenter) {
    instance.presenter = presenter;
  }
}
