/*
 * Lets optional hook functions intercept RxJava Scheduler creation and lookup. initScheduler
 * builds a scheduler from a Callable, either directly or through the init hook. onScheduler passes
 * an existing scheduler through the schedule hook when one is set. The hooks are static volatile
 * fields shared by all callers, and failures inside a hook or callable are rethrown through
 * Exceptions.propagate.
 */
package app.rx.plugins;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.Function;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

public final class SchedulerHooks {
    // Optional hook that supplies the scheduler when it is first created
    private static volatile Function<Callable<Scheduler>, Scheduler> initHook;

    // Optional hook applied to the scheduler each time it is requested
    private static volatile Function<Scheduler, Scheduler> onScheduleHook;


    /**
     * Unchecked exceptions and errors pass through propagate unchanged, while checked ones are
     * wrapped in RuntimeException.
     */
    static <T, R> R applyHook(Function<T, R> f, T value) {
        try {
            return f.apply(value);
        } catch (Throwable e) {
            throw Exceptions.propagate(e);
        }
    }

    static Scheduler applyInitHook(Function<Callable<Scheduler>, Scheduler> handler, Callable<Scheduler> defaultScheduler) {
        Scheduler scheduler = applyHook(handler, defaultScheduler);
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }

    /**
     * The NullPointerException thrown for a null result is caught by the handler below and
     * rethrown as is, since it is unchecked.
     */
    static Scheduler callDefaultScheduler(Callable<Scheduler> defaultScheduler) {
        try {
            Scheduler scheduler = defaultScheduler.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    public static Scheduler initScheduler(Callable<Scheduler> defaultScheduler) {
        if (defaultScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Reads the volatile hook once into a local, so the null check and the call use the same
        // function even if it changes concurrently.
        Function<Callable<Scheduler>, Scheduler> f = initHook;
        if (f == null) {
            return callDefaultScheduler(defaultScheduler);
        }
        return applyInitHook(f, defaultScheduler);
    }

    public static Scheduler onScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function<Scheduler, Scheduler> f = onScheduleHook;
        if (f == null) {
            return scheduler;
        }
        return applyHook(f, scheduler);
    }
}
