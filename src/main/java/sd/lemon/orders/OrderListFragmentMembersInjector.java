/*
 * Assigns the presenter into the fragment's package-visible field for the injection component.
 */
package sd.lemon.orders;

import dagger.MembersInjector;

public final class OrderListFragmentMembersInjector {

  public static void injectPresenter(OrderListFragment instance, OrderListPresenter oP) {
    instance.presenter = oP;
  }
}
