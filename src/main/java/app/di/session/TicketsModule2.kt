/*
 * Supplies BusMapPresenter with qualifier-selected UI and IO schedulers plus the session, in
 * PerActivity scope.
 */
package app.di.session

import app.config2.Session
import app.injection2.BusMapPresenter
import sd.lemon.app.di.IoThreadScheduler
import sd.lemon.app.di.PerActivity
import sd.lemon.app.di.UiThreadScheduler
import rx.Scheduler

class TicketsModule2 {
    @PerActivity
    fun provideTicketsPresenter(@UiThreadScheduler uiThread: Scheduler, @IoThreadScheduler ioThread: Scheduler, session: Session) = BusMapPresenter(uiThread, ioThread, session)

}
