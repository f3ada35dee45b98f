/*
 * Shared Subscription that always reports itself unsubscribed and ignores unsubscribe;
 * SubscriptionHolder uses it as its terminal marker.
 */
package app.rx.subscriptions;

import rx.Subscription;

public enum Unsubscribed implements Subscription {
    INSTANCE;

    @Override
    public boolean isUnsubscribed() {
        return true;
    }

    @Override
    public void unsubscribe() {
        // deliberately ignored
    }
}
