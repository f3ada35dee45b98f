/*
 * Sets FoodMainActivity's presenter and session fields directly, one static method per field,
 * while the instance injectMembers path always throws UnsupportedOperationException.
 */
package sd.lemon.food.main;

import app.config2.Session;

public final class FoodMainActivityInjector implements dagger.MembersInjector<FoodMainActivity> {

  // The component injects through the static methods below.
  @Override
  public void injectMembers(FoodMainActivity instance) {
    throw new UnsupportedOperationException();
  }

  public static void injectPresenter(final FoodMainActivity instance,
      DeliveryLocationPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSessionManager(final FoodMainActivity instance, Session sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
