/*
 * Declares a PerActivity-scoped interface that injects dependencies into a MyTicketsFragment and
 * returns that fragment.
 */
package app.di2

import sd.lemon.app.di.PerActivity
import app.bookings.ui.MyTicketsFragment

@PerActivity
interface EventsComponent {
    fun inject(fragment: MyTicketsFragment): MyTicketsFragment
}
