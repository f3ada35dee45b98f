/*
 * Declares an activity-scoped entry point that injects dependencies into a PlaceActivity.
 */
package app.place.di

import sd.lemon.app.di.PerActivity
import sd.lemon.place.PlaceActivity

@PerActivity
interface PlaceComponent {
    fun inject(activity: PlaceActivity): PlaceActivity
}
