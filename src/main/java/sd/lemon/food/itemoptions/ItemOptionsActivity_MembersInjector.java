package sd.lemon.food.itemoptions;

import t7.a_2;

import app.config2.Session;

public final class ItemOptionsActivity_MembersInjector implements a_2<ItemOptionsActivity> {
  public static void injectPresenter(ItemOptionsActivity instance, ItemOptionsPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * The Session goes into restaurantSession, whatever the parameter is called.
   */
  public static void injectThemeManager(ItemOptionsActivity instance, Session themeManager) {
    instance.restaurantSession = themeManager;
  }
}
