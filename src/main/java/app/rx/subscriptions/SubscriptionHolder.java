package app.rx.subscriptions;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;

/**
 * Holds null, a live Subscription, or the terminal Unsubscribed.INSTANCE. Once terminal, the value
 * is never replaced.
 */
public final class SubscriptionHolder extends AtomicReference<Subscription> implements Subscription {

    private static final long serialVersionUID = 995205034283130269L;

    public SubscriptionHolder() {
    }

    /**
     * Constructor with initial value.
     *
     * @param s initial value, may be null
     */
    public SubscriptionHolder(Subscription s) {
        lazySet(s);
    }

    /**
     * Atomically replaces the underlying Subscription but does not
     * unsubscribe it.
     *
     * @param s the new Subscription, can be null
     * @return true if succeeded, false if the container has been unsubscribed
     */
    public boolean setWeak(Subscription s) {
        for (; ; ) {
            Subscription a = get();
            // Once terminal, the incoming Subscription is unsubscribed at once instead of stored.
            if (a == Unsubscribed.INSTANCE) {
                if (s != null) {
                    s.unsubscribe();
                }
                return false;
            }
            // If another thread changed the value since get(), loop and re-read.
            if (compareAndSet(a, s)) {
                return true;
            }
        }
    }

    /**
     * Atomically replaces the underlying Subscription and unsubscribes
     * the previous one.
     *
     * @param s the new Subscription, can be null
     * @return true if succeeded, false if the container has been unsubscribed
     */
    public boolean replace(Subscription s) {
        for (; ; ) {
            Subscription a = get();
            if (a == Unsubscribed.INSTANCE) {
                if (s != null) {
                    s.unsubscribe();
                }
                return false;
            }
            if (compareAndSet(a, s)) {
                // Only the value this CAS displaced is unsubscribed, so each one is unsubscribed
                // at most once.
                if (a != null) {
                    a.unsubscribe();
                }
                return true;
            }
        }
    }

    @Override
    public boolean isUnsubscribed() {
        return get() == Unsubscribed.INSTANCE;
    }

    @Override
    public void unsubscribe() {
        Subscription a = get();
        // The plain get() skips the write when already terminal.
        if (a != Unsubscribed.INSTANCE) {
            // getAndSet hands the previous value to exactly one caller, so concurrent calls
            // unsubscribe it only once.
            a = getAndSet(Unsubscribed.INSTANCE);
            if (a != null && a != Unsubscribed.INSTANCE) {
                a.unsubscribe();
            }
        }
    }
}
