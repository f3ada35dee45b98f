/*
 * Supplies the per-activity ConfirmBusBookingPresenter, constructing it with the UI-thread
 * scheduler, RxJava's shared IO scheduler for background work, and the current session.
 */
package app.di.app

import app.bus.booking.ConfirmBusBookingPresenter
import app.config2.Session
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import sd.lemon.app.di.PerActivity
import sd.lemon.app.di.rxjava2.UiThreadSchedulerRx2

class PresenterModule {

    @PerActivity
    fun providePresenter(@UiThreadSchedulerRx2 uiThread: Scheduler,
                         @UiThreadSchedulerRx2 ioThread: Scheduler,
                         session: Session) = ConfirmBusBookingPresenter(uiThread, Schedulers.io(), session)
}
