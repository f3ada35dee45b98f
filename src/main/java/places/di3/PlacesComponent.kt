package places.di3

import app.explore.ui.PlacesMapFragment
import sd.lemon.app.di.PerActivity

/**
 * Fills PlacesMapFragment's presenter and returns the same fragment.
 */
@PerActivity
interface PlacesComponent {
    fun inject(placesMapFragment: PlacesMapFragment): PlacesMapFragment
}
