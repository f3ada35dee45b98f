/*
 * Declares injection of a ServicesPickerFragment under the PerActivity scope.
 */
package app.factories.places

import sd.lemon.app.di.PerActivity
import sd.lemon.lemonservices.ServicesPickerFragment

@PerActivity
interface ServicesPickerComponent {
    fun inject(servicesPickerFragment: ServicesPickerFragment)
}
