/*
 * Declares the single call that fills an order list fragment's dependencies.
 */
package orders.di;

import sd.lemon.app.di.PerActivity;
import sd.lemon.orders.OrderListFragment;

@PerActivity
public interface  OrderListInjector {
    OrderListFragment inject(OrderListFragment fragment);
}
