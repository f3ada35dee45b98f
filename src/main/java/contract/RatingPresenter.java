/*
 * Drives a trip rating screen: it loads the driver and the order for display, tracks the chosen
 * star value, checks it together with an optional note, and submits the rating. loadOrderDetails
 * must run before submitRating, because it records the order id that the rate request sends; until
 * then that id is null. Each request runs on the io scheduler and delivers its result on the
 * Android main thread. All three kinds of subscription go into one CompositeSubscription that
 * onDestroy clears. Timeouts and connection failures show a timeout message, and other errors show
 * their message text.
 */
package contract;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import app.config2.Session;

import app.lemon.R;
import sd.lemon.domain.driver.DriverDetails;
import sd.lemon.domain.driver.GetDriverDetailsUseCase;
import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.domain.order.Order;
import sd.lemon.domain.order.RateOrderUseCase;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class RatingPresenter {

    private final RatingView view;
    private final RateOrderUseCase rateOrderUseCase;
    private final GetOrderByIdUseCase getOrderByIdUseCase;
    private final Session session;

    private String orderId = null;
    /**
     * Zero means no star has been picked yet, and submitRating rejects it. Values below 3 also
     * require a note before submitting.
     */
    private Integer rating = 0;
    /**
     * Holds every request in flight. clear() unsubscribes them all but leaves the container
     * usable, so later calls can still add new requests.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    private GetDriverDetailsUseCase getDriverDetailsUseCase;

    public RatingPresenter(RatingView view,
                           RateOrderUseCase rateOrderUseCase,
                           GetDriverDetailsUseCase getDriverDetailsUseCase,
                           GetOrderByIdUseCase getOrderByIdUseCase,
                           Session session) {
        this.view = view;
        this.rateOrderUseCase = rateOrderUseCase;
        this.getDriverDetailsUseCase = getDriverDetailsUseCase;
        this.getOrderByIdUseCase = getOrderByIdUseCase;
        this.session = session;
    }

    public void onRatingChanged(int rating) {
        this.rating = rating;

        // Ratings 1 and 2 switch the hint to asking what the issue was. Ratings of 3 and up show
        // the hint inviting optional notes.
        if (this.rating < 3) {
            view.showRatingNoteHint(R.string.whats_the_issue);
        } else {
            view.showRatingNoteHint(R.string.you_have_notes);
        }
    }

    private void clearSubscriptions() {
        subscriptions.clear();
    }

    private void loadDriverDetails(String driverId) {
        GetDriverDetailsUseCase.Request request = new GetDriverDetailsUseCase.Request(driverId);

        Subscription subscription = getDriverDetailsUseCase.execute(request)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DriverDetailsSubscriber());
        subscriptions.add(subscription);
    }

    private void loadOrder(String orderId) {
        GetOrderByIdUseCase.Request request = new GetOrderByIdUseCase.Request(orderId);

        Subscription subscription = getOrderByIdUseCase.execute(request)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new OrderSubscriber());
        subscriptions.add(subscription);
    }

    /**
     * Starts both loads at once. They finish independently, so the view may get the driver details
     * and the order in either order, or only one of them if the other fails.
     */
    public void loadOrderDetails(String orderId, String driverId, BigDecimal amount) {
        this.orderId = orderId;

        loadDriverDetails(driverId);
        loadOrder(orderId);
    }

    public void onDestroy() {
        clearSubscriptions();
    }

    public void submitRating(String note) {
        new StringBuilder().append("rate order: ").append(rating);

        // Examples: rating 0 shows the rating message. Rating 2 with a null or empty note shows
        // the note message. Rating 2 with a note, or rating 4 with no note, sends the request.
        if (rating == 0) {
            view.showRatingValidationMessage(R.string.rating_validation_msg);
        } else {
            if (rating < 3 && TextUtils.isEmpty(note)) {
                view.showNoteValidationMessage(R.string.rating_note_validation_msg);
            } else {
                // RateOrderSubscriber hides this progress again in both onNext and onError.
                view.showProgress();

                RateOrderUseCase.Request request = new RateOrderUseCase.Request(orderId, rating, note);
                // The request sends the orderId saved by loadOrderDetails, together with the
                // current rating and the note.
                Subscription subscription = rateOrderUseCase.execute(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new RateOrderSubscriber());
                subscriptions.add(subscription);
            }
        }
    }

    /**
     * Forwards the loaded driver to the view. onCompleted does nothing, because the view is only
     * updated by onNext or onError.
     */
    private class DriverDetailsSubscriber extends Subscriber<DriverDetails> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // SocketTimeoutException and ConnectException both count as connectivity failures and
            // get the generic timeout message instead of the raw exception text.
            if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                view.showTimeoutMessage();
            } else {
                view.showErrorMessage(e.getMessage());
            }
        }

        @Override
        public void onNext(DriverDetails driverDetails) {
            view.showDriverDetails(driverDetails);
        }
    }

    /**
     * Same error mapping as DriverDetailsSubscriber, but it delivers the loaded Order to the view.
     */
    private class OrderSubscriber extends Subscriber<Order> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                view.showTimeoutMessage();
            } else {
                view.showErrorMessage(e.getMessage());
            }
        }

        @Override
        public void onNext(Order order) {
            view.showOrder(order);
        }
    }

    /**
     * Reports the outcome of the submit. Progress is hidden before either the success callback or
     * the error message reaches the view.
     */
    private class RateOrderSubscriber extends Subscriber<Void> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.getMessage();

            view.hideProgress();
            if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                view.showTimeoutMessage();
            } else {
                view.showErrorMessage(e.getMessage());
            }
        }

        @Override
        public void onNext(Void aVoid) {
            view.hideProgress();

            // This runs only when the rate stream emits an item. Completing without an item leaves
            // the view unchanged.
            view.onRatingSubmitted();
        }
    }
}
