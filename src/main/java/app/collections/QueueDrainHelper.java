package app.collections;

import io.reactivex.Observer;
import io.reactivex.internal.fuseable.SimplePlainQueue;
import io.reactivex.internal.fuseable.SimpleQueue;
import io.reactivex.internal.queue.SpscArrayQueue;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;

/**
 * Utility methods to perform the work-stealing drain (serialized increment) of classic observables
 * to dispatch onto subscribers.
 */
public final class QueueDrainHelper {

  /**
   * Check if either the delayErrors is false and the given error is not null, or if
   * the done flag is true and the queue is empty, then signal the error or completion
   * status to the observer and return true, otherwise return false.
   * 
   * @param <T> the observed value type
   * @param <U> the value type of this the current queue
   * @param d whether the upstream has terminated or not
   * @param empty pass true if the queue is empty
   * @param actual the observer to signal the termination to
   * @param delayError if true, termination is signalled after the queue is empty
   *          (in all cases!), otherwise errors are signalled first
   * @param q the queue to check for emptyness
   * @param disposable optional disposable of this flow
   * @param drain the QueueDrain instance which provides various callbacks to customize
   *      the termination steps
   * @return true if the termination has been signalled
   */
  public static <T, U> boolean checkTerminated(boolean d,
      boolean empty,
      Observer<?> actual,
      boolean delayError,
      SimpleQueue<?> q,
      io.reactivex.disposables.Disposable disposable, QueueDrain<T, U> drain) {
    // Cancellation wins over every other state: the queue is cleared and nothing is signalled to
    // actual.
    if (drain.isCancelled()) {
      q.clear();
      if (disposable != null) {
        disposable.dispose();
      }
      return true;
    }

    if (d) {
      // With delayError, even an error waits until the queue is empty.
      if (delayError) {
        if (empty) {
          if (disposable != null) {
            disposable.dispose();
          }
          Throwable ex = drain.error();
          if (ex != null) {
            actual.onError(ex);
          } else {
            actual.onComplete();
          }
          return true;
        }
      } else {
        // Without delayError, an error is signalled at once and the queued values are dropped.
        Throwable ex = drain.error();
        if (ex != null) {
          q.clear();
          if (disposable != null) {
            disposable.dispose();
          }
          actual.onError(ex);
          return true;
        } else if (empty) {
          if (disposable != null) {
            disposable.dispose();
          }
          actual.onComplete();
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Tries to create a bounded or unbounded queue
   * @param <T> the element type of the queue
   * @param prefetch the prefetch or capacity of the queue. Negative values indicate
   *                 an unbounded queue, where the value corresponds to the initial
   *                 unrolling size of the queue.
   * @return the created queue, either unbounded or bounded
   */
  public static <T> SimpleQueue<T> createQueue(int prefetch) {
    // For example, -8 builds a SpscLinkedArrayQueue with 8, while zero or more goes straight to SpscArrayQueue.
    if (prefetch < 0) {
      return new SpscLinkedArrayQueue<T>(-prefetch);
    }
    return new SpscArrayQueue<T>(prefetch);
  }

  /**
   * Drain the queue of values into the actual observer.
   * 
   * @param <T> the observed value type
   * @param <U> the value type of this the current queue
   * @param queue the queue from which the values are dequeued
   * @param actual the observer to signal the termination to
   * @param delayError if true, termination is signalled after the queue is empty
   *          (in all cases!), otherwise errors are signalled first
   * @param disposable optional disposable of this flow
   * @param drain the QueueDrain instance which provides various callbacks to customize
   *      the termination steps
   */
  public static <T, U> void drainLoop(SimplePlainQueue<T> queue, Observer<? super U> actual, boolean delayError, io.reactivex.disposables.Disposable disposable,
      QueueDrain<T, U> drain) {
    int missed = 1;

    for (;;) {
      // Checks before polling, so a cancellation or an early error stops delivery without taking a
      // value.
      if (checkTerminated(drain.isDone(), queue.isEmpty(), actual, delayError, queue, disposable, drain)) {
        return;
      }

      for (;;) {
        // done is read before poll, so a value enqueued before done was set is still seen. An
        // empty poll after a true d really means the end.
        boolean d = drain.isDone();
        T v = queue.poll();
        boolean empty = v == null;

        if (checkTerminated(d, empty, actual, delayError, queue, disposable, drain)) {
          return;
        }

        if (empty) {
          break;
        }

        drain.accept(actual, v);
      }

      // drain.missed(-missed) subtracts the requests handled so far. A nonzero result means more
      // arrived meanwhile, so the outer loop runs again.
      missed = drain.missed(-missed);
      if (missed == 0) {
        break;
      }
    }
  }

}
