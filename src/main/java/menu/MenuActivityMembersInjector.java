/*
 * Writes a session and a restaurant menu presenter into the menu activity's fields through two
 * static setters; the instance injectMembers always throws UnsupportedOperationException, so a
 * caller holding this as a MembersInjector fails.
 */
package menu;

import app.config2.Session;

import sd.lemon.food.menucategory.MenuActivity;

import dagger.MembersInjector;

public final class MenuActivityMembersInjector implements MembersInjector<MenuActivity> {

  // The component injects through the static methods below.
  @Override
  public void injectMembers(MenuActivity instance) {
    throw new UnsupportedOperationException();
  }

  public static void injectSession(MenuActivity instance, Session session) {
    instance.mSession = session;
  }

  public static void injectHelper(MenuActivity instance, RestaurantMenuPresenter helper) {
    instance.presenter = helper;
  }
}
