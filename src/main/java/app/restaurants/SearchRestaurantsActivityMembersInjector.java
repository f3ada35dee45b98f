/*
 * Assigns a RestaurantsPresenter and a Session to a SearchRestaurantsActivity's fields through two
 * independent static setters. The instance-level injectMembers only throws
 * UnsupportedOperationException.
 */
package app.restaurants;

import app.config2.Session;

import sd.lemon.food.restaurants.search.SearchRestaurantsActivity;

import dagger.MembersInjector;

public final class SearchRestaurantsActivityMembersInjector implements MembersInjector<SearchRestaurantsActivity> {

  // The component injects through the static methods below.
  @Override
  public void injectMembers(SearchRestaurantsActivity instance) {
    throw new UnsupportedOperationException();
  }

  public static void injectPresenter(SearchRestaurantsActivity instance, RestaurantsPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Stores the argument as given, null included, with no check.
   */
  public static void injectSession(SearchRestaurantsActivity instance, Session session) {
    instance.session = session;
  }
}
