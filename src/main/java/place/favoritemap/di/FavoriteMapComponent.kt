/*
 * Per-activity scoped injector that takes a FavoriteMapActivity and returns a FavoriteMapActivity.
 */
package place.favoritemap.di

import sd.lemon.app.di.PerActivity
import sd.lemon.place.favoritemap.FavoriteMapActivity

@PerActivity
interface FavoriteMapComponent {

    fun inject(activity: FavoriteMapActivity):FavoriteMapActivity
}
