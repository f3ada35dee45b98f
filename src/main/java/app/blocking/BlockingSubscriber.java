/*
 * Subscribes to an Observable and blocks the calling thread until the stream ends. The inner
 * subscriber only queues each callback, including onStart and setProducer, and the calling thread
 * drains the queue in order and replays every entry to the downstream. The loop stops on a
 * terminal notification, on downstream unsubscription or on interrupt, and the inner subscription
 * is always released.
 */
package app.blocking;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import rx.Producer;
import rx.Subscriber;
import rx.Observable;

import rx.internal.operators.NotificationLite;

/**
 * Utility class to allow subscribing to a source to block until the
 * <p>
 * source completes or an unsubscription occurs.
 *
 * @param <T> type of the subscriber source
 */
public final class BlockingSubscriber<T> {

    /**
     * Sentinels compared by identity against the NotificationLite values in the queue.
     */
    static final Object START_MARKER = new Object();
    static final Object PRODUCER_MARKER = new Object();
    static final Object DONE_MARKER = new Object();

    private final Observable<? extends T> source;

    private BlockingSubscriber(Observable<? extends T> source) {
        this.source = source;
    }

    public static <T> BlockingSubscriber<T> from(Observable<? extends T> source) {
        return new BlockingSubscriber<T>(source);
    }

    public void subscribeBlocking(final Subscriber<? super T> downstream) {
        final BlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();
        // One-slot holder written before PRODUCER_MARKER is queued, so the loop reads the producer
        // only after that marker.
        final Producer[] producers = new Producer[]{null};

        final Subscriber<T> innerSubscriber = new Subscriber<T>() {

            @Override
            public void onCompleted() {
                queue.offer(NotificationLite.completed());
            }

            @Override
            public void onError(Throwable throwable) {
                queue.offer(NotificationLite.error(throwable));
            }

            @Override
            public void onNext(T o) {
                queue.offer(NotificationLite.next(o));
            }

            @Override
            public void onStart() {
                queue.offer(START_MARKER);
            }

            @Override
            public void setProducer(Producer p) {
                producers[0] = p;
                queue.offer(PRODUCER_MARKER);
            }
        };

        downstream.add(innerSubscriber);
        // Queues DONE_MARKER on downstream unsubscription so a take() blocked on an empty queue
        // wakes and the loop returns.
        downstream.add(rx.subscriptions.Subscriptions.create(new rx.functions.Action0() {
            @Override
            public void call() {
                queue.offer(DONE_MARKER);
            }
        }));

        source.subscribe(innerSubscriber);

        try {
            while (!downstream.isUnsubscribed()) {
                Object o = queue.poll();
                if (o == null)
                    o = queue.take();

                if (downstream.isUnsubscribed() || o == DONE_MARKER)
                    return;
                // accept replays the value and returns true for completion or error, which ends
                // the loop.
                if (o == START_MARKER)
                    downstream.onStart();
                else if (o == PRODUCER_MARKER)
                    downstream.setProducer(producers[0]);
                else if (NotificationLite.accept(downstream, o))
                    return;

            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag that take() cleared before reporting the interruption
            // downstream.
            Thread.currentThread().interrupt();
            downstream.onError(e);
        } finally {
            innerSubscriber.unsubscribe();
        }
    }

}
