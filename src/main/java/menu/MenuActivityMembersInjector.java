package menu;

import app.config2.Session;

import sd.lemon.food.menucategory.MenuActivity;

import dagger.MembersInjector;

/**
 * MenuActivity is in another package, so the fields assigned below must stay public.
 */
public final class MenuActivityMembersInjector implements MembersInjector<MenuActivity> {
  public static void injectSession(MenuActivity instance, Session session) {
    instance.session = session;
  }

  public static void injectHelper(MenuActivity instance, RestaurantMenuPresenter helper) {
    instance.presenter = helper;
  }
}
