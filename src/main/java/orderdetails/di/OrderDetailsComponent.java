/*
 * Declares the activity-scoped contract that injects an OrderDetailsFragment and returns a
 * fragment.
 */
package orderdetails.di;

import sd.lemon.app.di.PerActivity;
import sd.lemon.orderdetails.OrderDetailsFragment;

@PerActivity
public interface OrderDetailsComponent {

    OrderDetailsFragment inject(OrderDetailsFragment fragment);
}
