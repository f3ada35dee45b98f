package sd.lemon.food.orders;

import dagger.MembersInjector;

/**
 * presenter is package-visible so that this same-package injector can assign it.
 */
public final class OrderListFragmentMembersInjector implements MembersInjector<OrderListFragment> {
  public static void injectPresenter(OrderListFragment instance, OrderListPresenter presenter) {
    instance.presenter = presenter;
  }
}
