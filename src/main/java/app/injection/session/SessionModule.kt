/*
 * Supplies a PickupStationPresenter built from the Session and from UI and IO schedulers, which
 * qualifier annotations tell apart.
 */
package app.injection.session

import app.config2.Session
import io.reactivex.Scheduler
import bus.pickup.PickupStationPresenter
import sd.lemon.app.di.PerActivity
import sd.lemon.app.di.rxjava2.IoThreadSchedulerRx2
import sd.lemon.app.di.rxjava2.UiThreadSchedulerRx2

class SessionModule {

    @PerActivity
    fun providePresenter(
        @UiThreadSchedulerRx2 uiThread: Scheduler,
        @IoThreadSchedulerRx2 ioThread: Scheduler,
        session: Session
    ): PickupStationPresenter {
        // Arguments are positional: UI scheduler, then IO scheduler, then session.
        return PickupStationPresenter(uiThread, ioThread, session)
    }
}
