/*
 * Stores the supplied presenter straight into the fragment's presenter field, without checks.
 */
package sd.lemon.orderdetails;

import dagger.MembersInjector;

public final class OrderDetailsFragmentInjector {
  public static void injectPresenter(OrderDetailsFragment instance, OrderDetailsPresenter presenter) {
    instance.presenter = presenter;
  }
}
