/*
 * Sets ItemOptionsActivity's injected fields through static methods, one per field. The static
 * methods assign the presenter and the Session straight onto the activity's fields.
 */
package sd.lemon.food.itemoptions;

import dagger.MembersInjector;

import app.config2.Session;

public final class ItemOptionsActivity_MembersInjector implements MembersInjector<ItemOptionsActivity> {

  // The component injects through the static methods below.
  @Override
  public void injectMembers(ItemOptionsActivity instance) {
    throw new UnsupportedOperationException();
  }

  public static void injectPresenter(ItemOptionsActivity instance, ItemOptionsPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Despite the method name, the Session lands in the activity's restaurantSession field.
   */
  public static void injectThemeManager(ItemOptionsActivity instance, Session session) {
    instance.restaurantSession = session;
  }
}
