package sd.lemon.app.di.rxjava2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the RxJava2 main-thread scheduler; the RxJava2 twin of sd.lemon.app.di.UiThreadScheduler.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface UiThreadSchedulerRx2 {
}
