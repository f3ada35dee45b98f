/*
 * Holds the two star ratings the screen collects and shows the bound order's paid cash and
 * restaurant. On submit it validates the ratings and sends them through RateOrderUseCase.
 * bindOrder must be called before submitRating, which reads the order's id. The request is
 * subscribed on the io scheduler and its results arrive on the Android main thread. Its
 * subscription is kept so dispose can cancel it, and either outcome hides loading and finishes the
 * rating.
 */
package sd.lemon.food.rating;

import android.text.TextUtils;

import rx.subscriptions.CompositeSubscription;

import java.math.BigDecimal;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import app.config2.Session;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import app.lemon.R;
import sd.lemon.food.domain.order.Order;
import sd.lemon.food.domain.order.RateOrderUseCase;

public class RatingPresenter {

    private final RatingView view;
    private Order order;

    private final RateOrderUseCase rateOrderUseCase;

    private final Session session;

    /**
     * Zero means not yet rated, and submitRating rejects zero for either rating.
     */
    private int driverRating = 0, orderRating = 0;

    private CompositeSubscription subscriptions = new CompositeSubscription();


    public RatingPresenter(RatingView view, RateOrderUseCase rateOrderUseCase, Session session) {
        this.view = view;
        this.rateOrderUseCase = rateOrderUseCase;
        this.session = session;
    }

    private void unsubscribe() {
        subscriptions.clear();
    }

    public int getDriverRating() {
        return driverRating;
    }

    public int getOrderRating() {
        return orderRating;
    }

    public void bindOrder(Order order) {
        this.order = order;
        BigDecimal totalPaidCash = order.getPaidCash();
        view.showPaidCash(totalPaidCash);
        view.showRestaurantInfo(this.order.getRestaurant().getImageUrl(), this.order.getRestaurant().getName());
    }

    public void dispose() {
        this.unsubscribe();
    }

    /**
     * The driver rating is checked before the order rating, so with both at zero only the driver
     * message shows. Example: driver 2, order 5 and empty notes gives the driver note error, while
     * driver 4, order 2 and notes "cold" passes. TextUtils.isEmpty counts null and "" as empty,
     * but notes made only of spaces count as present.
     */
    public void submitRating(String notes) {
        new StringBuilder().append("rate order: ").append(orderRating).append(" \n driver order: ").append(driverRating);
        // Ratings below 3 require a note
        if (driverRating == 0) {
            view.showRatingError(R.string.food_rating_validation_msg);
            return;
        } else if (driverRating < 3 && TextUtils.isEmpty(notes)) {
            view.showNoteError(R.string.food_rating_note_validation_msg);
            return;
        }
        if (orderRating == 0) {
            view.showRatingError(R.string.order_rating_validation_msg);
            return;
        } else if (orderRating < 3 && TextUtils.isEmpty(notes)) {
            view.showNoteError(R.string.order_rating_note_validation_msg);
            return;
        }
        view.showLoading();
        String orderId = order.getOrderId();
        Subscription subscription = rateOrderUseCase.execute(new RateOrderUseCase.Request(orderId,
                orderRating, driverRating, notes))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RateOrderSubscriber());

        // Kept so dispose can cancel it through clear if the screen goes away before the response.
        // clear leaves the composite usable for later submits.
        subscriptions.add(subscription);
    }

    public void setDriverRating(int driverRating) {
        this.driverRating = driverRating;
    }

    public void setOrderRating(int orderRating) {
        this.orderRating = orderRating;
    }

    private class RateOrderSubscriber extends Subscriber<Void> {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable throwable) {
            throwable.getMessage();
            view.hideLoading();
            // Timeout and connection failures get a dedicated message, and any other error shows
            // its own message text. The screen is finished either way.
            if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                view.showTimeoutMessage();
            } else {
                view.showErrorMessage(throwable.getMessage());
            }
            view.finishRating();
        }

        @Override
        public void onNext(Void aVoid) {
            view.hideLoading();
            view.finishRating();
        }
    }
}
