package sd.lemon.food.orders;

import t7.a_2;

/**
 * presenter is package-visible so that this same-package injector can assign it.
 */
public final class OrderListFragmentMembersInjector implements a_2<OrderListFragment> {
  public static void injectPresenter(OrderListFragment instance, OrderListPresenter presenter) {
    instance.presenter = presenter;
  }
}
