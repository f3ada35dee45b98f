package sd.lemon.app.di.rxjava2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the RxJava2 io scheduler; the RxJava2 twin of sd.lemon.app.di.IoThreadScheduler.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface IoThreadSchedulerRx2 {
}
