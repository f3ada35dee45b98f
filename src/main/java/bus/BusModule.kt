/*
 * Gives Dagger one BusMainPresenter per activity scope, built from the UI and IO RxJava schedulers
 * and the Session; the qualifier annotations decide which scheduler goes to which parameter.
 */
package bus

import app.bus.di.BusMainPresenter
import app.config2.Session
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import sd.lemon.app.di.PerActivity
import sd.lemon.app.di.rxjava2.IoThreadSchedulerRx2
import sd.lemon.app.di.rxjava2.UiThreadSchedulerRx2

@Module
class BusModule {
    @Provides @PerActivity
    fun provideBusMainPresenter(@UiThreadSchedulerRx2 uiThread: Scheduler,
                            @IoThreadSchedulerRx2 ioThread: Scheduler,
                            session: Session): BusMainPresenter {
        return BusMainPresenter(uiThread, ioThread, session)
    }
}
