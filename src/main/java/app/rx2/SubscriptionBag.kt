package app.rx2

import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * Collects a presenter's running subscriptions so they can all be stopped at once. After clear
 * the bag stays usable for new subscriptions.
 */
class SubscriptionBag {

    private val subscriptions = CompositeSubscription()

    fun add(subscription: Subscription) {
        subscriptions.add(subscription)
    }

    /** Unsubscribes and forgets every subscription added so far. */
    fun clear() {
        subscriptions.clear()
    }
}
