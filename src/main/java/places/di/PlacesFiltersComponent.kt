/*
 * Declares a per-activity injector that fills a PlacesFiltersActivity's dependencies and returns
 * it.
 */
package places.di

import sd.lemon.app.di.PerActivity
import sd.lemon.places.filter.PlacesFiltersActivity

@PerActivity
interface PlacesFiltersComponent {
    fun inject(activity: PlacesFiltersActivity): PlacesFiltersActivity
}
