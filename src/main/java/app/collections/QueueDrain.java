package app.collections;

import io.reactivex.Observer;

/**
 * The state and callbacks QueueDrainHelper needs from the flow it drains: whether it was
 * cancelled or has terminated, its error, how a value reaches the observer, and the missed-work
 * counter of the serialized drain loop.
 *
 * @param <T> the value type of the queue
 * @param <U> the value type of the observer
 */
public interface QueueDrain<T, U> {

    boolean isCancelled();

    boolean isDone();

    /**
     * The terminal error, or null if the flow completed normally or has not terminated.
     */
    Throwable error();

    void accept(Observer<? super U> actual, T value);

    /**
     * Adds m to the missed-work counter and returns the new value.
     */
    int missed(int m);
}
