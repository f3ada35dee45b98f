/*
 * Declares the per-activity component that injects FoodPointsActivity's dependencies.
 */
package food.points.di;

import sd.lemon.app.di.PerActivity;
import sd.lemon.food.mypoints.FoodPointsActivity;

@PerActivity
public interface FoodPointsComponent {
    FoodPointsActivity inject(FoodPointsActivity activity);
}
