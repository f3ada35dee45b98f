package sd.lemon.food.rating;

import dagger.MembersInjector;

public final class RatingFragmentMembersInjector implements MembersInjector<RatingFragment> {

  /**
   * Writes the presenter straight into the fragment's field, so that field cannot be private.
   */
  public static void injectPresenter(RatingFragment instance, RatingPresenter presenter) {
    instance.presenter = presenter;
  }
}
