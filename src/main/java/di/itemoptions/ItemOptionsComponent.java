/*
 * Declares the single injection entry point for the item options activity, scoped per activity.
 */
package di.itemoptions;

import sd.lemon.app.di.PerActivity;
import sd.lemon.food.itemoptions.ItemOptionsActivity;

@PerActivity
public interface ItemOptionsComponent {
  ItemOptionsActivity inject(ItemOptionsActivity activity);
}
