/*
 * PerActivity-scoped component whose inject call fills a BusLinesFragment and returns it.
 */
package app.lines.injection

import app.busline.presenter.BusLinesFragment
import sd.lemon.app.di.PerActivity

@PerActivity
interface LinesComponent {

    fun inject(fragment: BusLinesFragment): BusLinesFragment
}
