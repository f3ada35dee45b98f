/*
 * Defines overridable interception points for Single subscription, operators, errors and
 * subscriptions; each base method returns its argument unchanged, so a subclass changes behaviour
 * only for the hooks it overrides.
 */
package app.rx;

import rx.Observable;
import rx.Single;
import rx.Subscription;

/**
 * Hook points around Single execution; every default returns its argument unchanged.
 */
public abstract class RxHooks {
  @Deprecated
  public <T> Single.OnSubscribe<T> wrapOnSubscribe(Single.OnSubscribe<T> onSubscribe) {
    return onSubscribe;
  }

  @Deprecated
  public <T, R> Observable.Operator<? extends R, ? super T> wrapOperator(Observable.Operator<? extends R, ? super T> operator) {
    return operator;
  }

  @Deprecated
  public <T> Throwable wrapError(Throwable error) {
    return error;
  }

  @Deprecated
  public <T> Subscription wrapSubscription(Subscription subscription) {
    return subscription;
  }

  @Deprecated
  public <T> Observable.OnSubscribe<T> wrapSubscriber(Single<? extends T> observable, Observable.OnSubscribe<T> subscriber) {
    return subscriber;
  }
}
