/*
 * Sets the activity's presenter field directly to the supplied presenter, with no checks.
 */
package sd.lemon.mypoints.transactions;

import dagger.MembersInjector;

public final class BalanceTransactionsActivityInjector {
  public static void injectPresenter(BalanceTransactionsActivity instance,
      BalanceTransactionsPresenter presenter) {
    instance.presenter = presenter;
  }
}
