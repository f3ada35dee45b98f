/*
 * Assigns FoodPointsActivity's presenter field from a static method; the instance method
 * injectMembers always throws UnsupportedOperationException.
 */
package sd.lemon.food.mypoints;

import dagger.MembersInjector;

public final class FoodPointsMembersInjector implements MembersInjector<FoodPointsActivity> {

  // The component injects through the static methods below.
  @Override
  public void injectMembers(FoodPointsActivity instance) {
    throw new UnsupportedOperationException();
  }

  public static void injectPresenter(FoodPointsActivity instance, FoodPointsPresenter presenter) {
    instance.presenter = presenter;
  }
}
