package sd.lemon.orders;

import t7.a_2;

public final class OrderListFragmentMembersInjector implements a_2<OrderListFragment> {

  /**
   * Sets the package-private field directly, so it must stay non-private.
   */
  public static void injectPresenter(OrderListFragment instance, OrderListPresenter oP) {
    instance.presenter = oP;
  }
}
