/*
 * Dagger subcomponent, scoped per activity, that builds its graph from PlaceModule and injects a
 * PlaceDetailsFragment.
 */
package app.place.di2

import dagger.Subcomponent
import injectors.PlaceDetailsFragment
import sd.lemon.app.di.PerActivity

@PerActivity
@Subcomponent(
    modules = [
        PlaceModule::class
    ]
)
interface PlaceComponent {

    fun inject(fragment: PlaceDetailsFragment): PlaceDetailsFragment

}
