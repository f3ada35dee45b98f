/*
 * Supplies two RxJava 1 schedulers: Android's main-thread scheduler, marked UiThreadScheduler, and
 * the shared Schedulers.io() pool, marked IoThreadScheduler.
 */
package sd.lemon.app.di;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxModule {
    @UiThreadScheduler
    public Scheduler provideObserveOnScheduler() {
        return AndroidSchedulers.mainThread();
    }

    @IoThreadScheduler
    public Scheduler provideSubscribeOnScheduler() {
        return Schedulers.io();
    }
}
