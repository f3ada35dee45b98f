/*
 * Assigns a RatingPresenter straight into a RatingFragment's mPresenter field. Calling the
 * instance method injectMembers throws UnsupportedOperationException instead of injecting.
 */
package sd.lemon.food.rating;

import dagger.MembersInjector;

public final class RatingFragmentMembersInjector implements MembersInjector<RatingFragment> {

  // The component injects through the static methods below.
  @Override
  public void injectMembers(RatingFragment instance) {
    throw new UnsupportedOperationException();
  }

  public static void injectPresenter(RatingFragment instance, RatingPresenter presenter) {
    instance.mPresenter = presenter;
  }
}
