package sd.lemon.food.rating;

import t7.a_2;

public final class RatingFragmentMembersInjector implements a_2<RatingFragment> {

  /**
   * Writes the presenter straight into the fragment's field, so that field cannot be private.
   */
  public static void injectPresenter(RatingFragment instance, RatingPresenter presenter) {
    instance.presenter = presenter;
  }
}
