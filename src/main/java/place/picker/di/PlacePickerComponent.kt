/*
 * Declares how the place picker activity receives its per-activity dependencies.
 */
package place.picker.di

import sd.lemon.app.di.PerActivity
import sd.lemon.place.picker.PlacePickerActivity

@PerActivity
interface PlacePickerComponent {
    fun inject(activity: PlacePickerActivity)
}
