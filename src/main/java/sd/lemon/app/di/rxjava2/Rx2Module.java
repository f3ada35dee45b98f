package sd.lemon.app.di.rxjava2;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava2 counterpart of RxModule: the main-thread scheduler delivers results to Android UI code,
 * the io scheduler runs blocking I/O off that thread.
 */
public class Rx2Module {
    @UiThreadSchedulerRx2
    public Scheduler provideUISchedulerRx2() {
        return AndroidSchedulers.mainThread();
    }

    @IoThreadSchedulerRx2
    public Scheduler provideSubscribeOnSchedulerRx2() {
        return Schedulers.io();
    }
}
