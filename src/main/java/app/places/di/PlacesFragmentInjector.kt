/*
 * Declares injection into FavoritePlacesFragment, returning the same fragment once its fields are
 * filled.
 */
package app.places.di

import favoriteplaces.FavoritePlacesFragment
import sd.lemon.app.di.PerActivity

@PerActivity
interface PlacesFragmentInjector {

    fun injectFragment(fragment: FavoritePlacesFragment): FavoritePlacesFragment

}
