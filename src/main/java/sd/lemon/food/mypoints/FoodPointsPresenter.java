/*
 * Loads the user's points through GetMyPointsUseCase and reports the result to a FoodPointsView.
 * loadPoints shows progress and runs the use case on subscribeScheduler, while results reach
 * PointsSubscriber on observeScheduler. PointsSubscriber hides progress and then shows either the
 * balance or a message that depends on the error type. Each subscription is kept in a
 * CompositeSubscription, so unsubscribe can cancel every pending load at once.
 */
package sd.lemon.food.mypoints;

import app.config2.Session;

import rx.subscriptions.CompositeSubscription;

import rx.Subscriber;
import rx.Subscription;

import sd.lemon.domain.exceptions.ApiException;
import sd.lemon.domain.exceptions.ConnectionException;
import sd.lemon.food.domain.point.GetMyPointsUseCase;
import sd.lemon.food.domain.point.MyPoints;

public class FoodPointsPresenter {
    private final FoodPointsView view;
    private final GetMyPointsUseCase useCase;
    private final rx.Scheduler observeScheduler;
    private final rx.Scheduler subscribeScheduler;
    private final Session session;
    /**
     * clear() unsubscribes and removes everything held here but leaves the composite usable, so
     * loadPoints still works after unsubscribe.
     */
    private CompositeSubscription subscriptions;

    public FoodPointsPresenter(FoodPointsView view, GetMyPointsUseCase getMyPointsUseCase,
                               rx.Scheduler observeScheduler, rx.Scheduler subscribeScheduler,
                               Session session) {
        this.subscriptions = new CompositeSubscription();
        this.view = view;
        this.useCase = getMyPointsUseCase;
        this.observeScheduler = observeScheduler;
        this.subscribeScheduler = subscribeScheduler;
        this.session = session;
    }

    public void loadPoints() {
        view.showProgress();
        // Each call starts a new request, and earlier ones keep running, so repeated calls can
        // deliver several balances in turn.
        Subscription subscription = useCase
                .execute(new GetMyPointsUseCase.Request())
                .observeOn(observeScheduler)
                .subscribeOn(subscribeScheduler)
                .subscribe(new PointsSubscriber());
        // Tracked so that unsubscribe can stop delivery once the activity is destroyed.
        subscriptions.add(subscription);
    }
    public void unsubscribe() {
        subscriptions.clear();
    }

    /**
     * Turns the use case's outcome into view calls; onCompleted does nothing because onNext
     * already updates the screen.
     */
    private class PointsSubscriber extends Subscriber<MyPoints> {

        @Override
        public void onCompleted() {}

        @Override
        public void onError(Throwable e) {
            e.getMessage();
            view.hideProgress();
            // A ConnectionException shows the fixed timeout text. An ApiException shows the
            // message from its API error response. Any other error shows its own getMessage, which
            // may be null.
            if (e instanceof ConnectionException) {
                view.showTimeoutMessage();
            } else if (e instanceof ApiException) {
                ApiException error = (ApiException) e;
                error.getApiErrorResponse().getHttpCode();
                view.showErrorMessage(error.getApiErrorResponse().getMessage());
            } else {
                view.showErrorMessage(e.getMessage());
            }
        }

        @Override
        public void onNext(MyPoints points) {
            // Progress is hidden before the balance is shown, on the observe scheduler the
            // presenter was given.
            view.hideProgress();
            view.showBalance(points.getBalance());
        }
    }
}
