/*
 * Per-activity Dagger component built from PlacesModule that injects a PlacesListFragment and
 * returns that same fragment.
 */
package app.places.di2

import app.places.PlacesListFragment
import dagger.Component
import sd.lemon.app.di.PerActivity

@PerActivity
@Component(modules = [PlacesModule::class])
interface PlacesComponent {

    fun inject(fragment: PlacesListFragment): PlacesListFragment
}
