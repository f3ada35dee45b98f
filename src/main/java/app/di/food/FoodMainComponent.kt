/*
 * Declares a per-activity scoped interface that injects into FoodMainActivity and returns it.
 */
package app.di.food

import sd.lemon.app.di.PerActivity
import sd.lemon.food.main.FoodMainActivity

@PerActivity
interface FoodMainComponent {

    fun injectFoodMainActivity(activity: FoodMainActivity): FoodMainActivity
}
