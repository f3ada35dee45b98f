package sd.lemon.food.mypoints;

import t7.a_2;

/**
 * presenter is package-visible so that this same-package injector can assign it directly.
 */
public final class FoodPointsMembersInjector implements a_2<FoodPointsActivity> {
  public static void injectPresenter(FoodPointsActivity instance, FoodPointsPresenter presenter) {
    instance.presenter = presenter;
  }
}
