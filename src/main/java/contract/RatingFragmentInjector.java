package contract;

import sd.lemon.taxi.rating.RatingFragment;

import t7.a_2;

public final class RatingFragmentInjector implements a_2<RatingFragment> {
  /**
   * Sets the fragment's presenter field directly, so that field cannot be private.
   */
  public static void injectPresenter(RatingFragment instance, RatingPresenter presenter) {
    instance.presenter = presenter;
  }
}
