/*
 * Assigns OrderListFragment's presenter field from a static method; the instance method
 * injectMembers always throws UnsupportedOperationException.
 */
package sd.lemon.food.orders;

import dagger.MembersInjector;

public final class OrderListFragmentMembersInjector implements MembersInjector<OrderListFragment> {

  // The component injects through the static methods below.
  @Override
  public void injectMembers(OrderListFragment instance) {
    throw new UnsupportedOperationException();
  }

  public static void injectPresenter(OrderListFragment instance, OrderListPresenter presenter) {
    instance.presenter = presenter;
  }
}
