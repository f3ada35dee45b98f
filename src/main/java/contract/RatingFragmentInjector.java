/*
 * Assigns a RatingPresenter straight into a RatingFragment's presenter field, with no
 * construction, checks or caching.
 */
package contract;

import sd.lemon.taxi.rating.RatingFragment;

import dagger.MembersInjector;

public final class RatingFragmentInjector {
  public static void injectPresenter(RatingFragment instance, RatingPresenter presenter) {
    instance.presenter = presenter;
  }
}
