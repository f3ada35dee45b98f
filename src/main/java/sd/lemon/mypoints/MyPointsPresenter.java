/*
 * Loads the user's points and reports loading, errors and balance to the view. The use case runs
 * on the supplied io scheduler and delivers on the supplied main scheduler. Each subscription goes
 * into a composite so unsubscribe can cancel pending loads.
 */
package sd.lemon.mypoints;

import app.config2.Session;
import rx.subscriptions.CompositeSubscription;

import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;

import sd.lemon.domain.exceptions.ApiException;
import sd.lemon.domain.exceptions.ConnectionException;
import sd.lemon.domain.point.GetMyPointsUseCase;
import sd.lemon.domain.point.MyPoints;

public class MyPointsPresenter {

    private CompositeSubscription subscriptions = new CompositeSubscription();

    private final MyPointsView view;
    private final GetMyPointsUseCase getMyPointsUseCase;
    private final Scheduler mainScheduler;
    private final Scheduler ioScheduler;
    private final Session session;

    public MyPointsPresenter(MyPointsView view, GetMyPointsUseCase getMyPointsUseCase, Scheduler mainScheduler, Scheduler ioScheduler, Session session) {
        this.view = view;
        this.getMyPointsUseCase = getMyPointsUseCase;
        this.mainScheduler = mainScheduler;
        this.ioScheduler = ioScheduler;
        this.session = session;
    }

    public void loadPoints() {
        view.showLoading();

        // Both schedulers come from the constructor, so the caller decides where work and delivery
        // happen.
        Subscription subscription = getMyPointsUseCase.execute(new GetMyPointsUseCase.Request())
                .observeOn(mainScheduler)
                .subscribeOn(ioScheduler)
                .subscribe(new MyPointsSubscriber());

        subscriptions.add(subscription);
    }

    public void unsubscribe() {
        // clear cancels pending loads but keeps the composite usable, so loadPoints can run again
        // afterwards.
        subscriptions.clear();
    }

    private class MyPointsSubscriber extends Subscriber<MyPoints> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            String errorMessage = e.getMessage();
            // The spinner is hidden before branching so every error path clears it.
            view.hideLoading();

            // Connection failures map to the timeout notice, API errors to the server's message,
            // and anything else to the exception's own message.
            if (e instanceof ConnectionException) {
                view.showTimeoutMessage();
            } else if (e instanceof ApiException) {
                int httpCode = ((ApiException) e).getApiErrorResponse().getHttpCode();

                view.showErrorMessage(((ApiException) e).getApiErrorResponse().getMessage());
            } else {
                view.showErrorMessage(e.getMessage());
            }
        }

        @Override
        public void onNext(MyPoints myPoints) {
            // Success hides the spinner, then shows the balance.
            view.hideLoading();
            view.showBalance(myPoints.getBalance());
        }
    }
}
