/*
 * Declares the one injection entry point for the items list fragment.
 */
package food.di;

import sd.lemon.app.di.PerActivity;
import sd.lemon.food.items.ItemsListFragment;

@PerActivity
public interface FoodItemsComponent {
    ItemsListFragment inject(ItemsListFragment fragment);
}
