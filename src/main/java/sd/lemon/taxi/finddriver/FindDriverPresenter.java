/*
 * Polls the backend for the status of the session's last order on a timer and reacts to each
 * change of status. setLocation stores the user's position and starts polling, and each tick calls
 * checkCurrentOrder, which fetches the order, saves it back to the session and posts an event bus
 * event for the state it reached. While the order is pending, a change of assigned driver triggers
 * one driver location fetch, whose result goes to the view with the stored user coordinates. stop
 * disposes of both the polling timer and any requests in flight, which are held in separate
 * subscriptions.
 */
package sd.lemon.taxi.finddriver;

import android.text.TextUtils;

import app.config2.Session;
import app.lemon.R;
import sd.lemon.domain.driver.DriverLocation;
import sd.lemon.domain.driver.GetDriverLocationUseCase;
import sd.lemon.domain.exceptions.ApiException;
import sd.lemon.domain.exceptions.ClientConnectionException;
import sd.lemon.domain.exceptions.TimeoutConnectionException;
import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.domain.order.Order;
import rx.subscriptions.CompositeSubscription;

import events.AcceptedOrderState;
import events.ArrivedOrderState;
import events.CompletedOrderState;
import events.OrderCanceledEvent;
import events.OrderPickedEvent;
import events.OrderTimedOutEvent;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import schedulers.SchedulerProvider;

import rx.functions.Action1;

public class FindDriverPresenter {

    private final FindDriverView view;
    private GetOrderByIdUseCase getOrderByIdUseCase;
    private GetDriverLocationUseCase getDriverLocationUseCase;

    /**
     * Holds the per-request subscriptions (order fetches and driver location fetches), kept apart
     * from the polling timer in statusSubscription.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private final Session session;

    /**
     * Last driver seen on a pending order, so the location is fetched only when the assigned
     * driver changes, not on every poll.
     */
    private String currentDriverId;

    /**
     * Null until setLocation is called; zoomToDriver and the location subscriber pass these to the
     * view unchanged.
     */
    private Double latitude;
    private Double longitude;

    private final float zoom = 14f;

    /**
     * Handle of the interval timer, non-null only while polling is active, so startStatusPolling
     * can cancel an existing timer before starting a new one.
     */
    private Subscription statusSubscription;

    public FindDriverPresenter(FindDriverView view,
                               GetOrderByIdUseCase getOrderByIdUseCase,
                               GetDriverLocationUseCase getDriverLocationUseCase,
                               Session session) {

        this.view = view;
        this.getOrderByIdUseCase = getOrderByIdUseCase;
        this.getDriverLocationUseCase = getDriverLocationUseCase;
        this.session = session;
    }

    /**
     * clear unsubscribes every held subscription but leaves the composite usable, so new requests
     * can still be added after stop.
     */
    private void clearSubscriptions() {

        subscriptions.clear();
    }

    private void fetchDriverLocation() {

        GetDriverLocationUseCase.Request request = new GetDriverLocationUseCase.Request(currentDriverId);

        // The request runs on the io scheduler and its result arrives on the main thread, so the
        // view can be updated directly.
        Subscription subscription = getDriverLocationUseCase.execute(request)
            .observeOn(SchedulerProvider.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new DriverLocationSubscriber());

        subscriptions.add(subscription);
    }

    private void checkCurrentOrder() {

        final Order currentOrder = session.getLastOrder();

        // With no stored order there is nothing to poll, so the timer is cancelled, and it stays
        // off until startStatusPolling or setLocation runs again.
        if (currentOrder == null) {

            stopStatusPolling();

            return;
        }

        String currentOrderId = currentOrder.getOrderId();

        Subscription subscription = getOrderByIdUseCase.execute(new GetOrderByIdUseCase.Request(currentOrderId))
            .observeOn(SchedulerProvider.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Subscriber<Order>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {

                    if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {

                        String errorMessage = throwable.getMessage();
                    }

                    // Timeouts and lost connectivity get fixed messages, API errors show the
                    // server's message, and any other error shows the exception's own message.
                    if (throwable instanceof TimeoutConnectionException) {
                        view.showTimeoutMessage();
                    } else if (throwable instanceof ClientConnectionException) {
                        view.showErrorResource(R.string.error_no_internet);
                    } else {

                        String errorMessage;
                        if (throwable instanceof ApiException) {

                            ApiException apiException = (ApiException) throwable;
                            int httpCode = apiException.getApiErrorResponse().getHttpCode();
                            errorMessage = apiException.getApiErrorResponse().getMessage();

                        } else {
                            errorMessage = throwable.getMessage();
                        }

                        view.showErrorMessage(errorMessage);
                    }
                }

                @Override
                public void onNext(Order order) {

                    // The fetched order replaces the session's copy first; timed out, every cancel
                    // status and completed then clear it, so the next tick finds no order and
                    // stops polling.
                    session.setLastOrder(order);

                    if (order.getStatus() == Order.Status.ACCEPTED) {

                        EventBus.getDefault().post(new AcceptedOrderState());
                    } else if (order.getStatus() == Order.Status.TIMED_OUT) {

                        session.setLastOrder(null);
                        EventBus.getDefault().post(new OrderTimedOutEvent(order));
                    } else if (order.getStatus() == Order.Status.CANCELED ||
                        order.getStatus() == Order.Status.CANCELED_BY_CLIENT_BEFORE_ACCEPT ||
                        order.getStatus() == Order.Status.CANCELED_BY_SUPPORT ||
                        order.getStatus() == Order.Status.CANCELED_BY_CLIENT_AFTER_ACCEPT ||
                        order.getStatus() == Order.Status.CANCELED_BY_SYSTEM ||
                        order.getStatus() == Order.Status.CANCELED_BY_DRIVER) {

                        session.setLastOrder(null);
                        EventBus.getDefault().post(new OrderCanceledEvent(order));
                    } else if (order.getStatus() == Order.Status.ARRIVED) {

                        EventBus.getDefault().post(new ArrivedOrderState());
                    } else if (order.getStatus() == Order.Status.PICKED) {

                        EventBus.getDefault().post(new OrderPickedEvent());
                    } else if (order.getStatus() == Order.Status.COMPLETED) {

                        session.setLastOrder(null);
                        EventBus.getDefault().post(new CompletedOrderState(order.getOrderId(), order.getDriverId(), order.getPaidCash()));
                    } else if (order.getStatus() == Order.Status.PENDING) {

                        // Example: poll 1 returns driver "A", so its location is fetched; poll 2
                        // also returns "A" and is skipped; poll 3 returns "B" and fetches again. A
                        // pending order with no driver resets currentDriverId to null without a
                        // fetch.
                        if (currentDriverId == null || !currentDriverId.equals(order.getCurrentDriverId())) {

                            currentDriverId = order.getCurrentDriverId();
                            if (currentDriverId != null) {

                                String message = "Current driver: " + currentDriverId;

                                fetchDriverLocation();
                            }
                        }
                    }
                }
            });

        subscriptions.add(subscription);
    }

    public void stopStatusPolling() {

        // Guarded so that a repeated call, or one made before polling started, does nothing.
        if (statusSubscription != null && !statusSubscription.isUnsubscribed()) {

            statusSubscription.unsubscribe();
            statusSubscription = null;
        }
    }

    public void setLocation(double userLatitude, double userLongitude) {

        latitude = userLatitude;
        longitude = userLongitude;

        // Each call restarts polling, so the one-second initial delay starts over.
        startStatusPolling();
    }

    public void stop() {

        clearSubscriptions();
        stopStatusPolling();
    }

    public void zoomToDriver() {

        view.moveCamera(zoom, latitude, longitude);
    }

    public void startStatusPolling() {

        // Cancelling first keeps a single timer ticking even if this method is called twice.
        stopStatusPolling();

        long checkOrderStatusRate = session.getRegion().getCheckOrderStatusRate();

        String message = "checkOrderStatusRate: " + checkOrderStatusRate;

        // After the 1-second initial delay, a status check runs every checkOrderStatusRate
        // seconds until polling is stopped.
        statusSubscription = Observable.interval(1, checkOrderStatusRate, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(new Action1<Long>() {

                // Each tick re-checks the status of the current order.
                @Override
                public void call(Long aLong) {

                    checkCurrentOrder();
                }
            });
    }

    /**
     * Delivers the result of one driver location fetch to the view; an error produces no view
     * update.
     */
    private class DriverLocationSubscriber extends Subscriber<DriverLocation> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable throwable) {

            if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {

                String errorMessage = throwable.getMessage();
            }
        }

        @Override
        public void onNext(DriverLocation driverLocation) {

            // The user coordinates come from the last setLocation call, not from the order.
            view.showDriverLocation(latitude, longitude, driverLocation.getLatitude(), driverLocation.getLongitude(), driverLocation.getBearing());
        }
    }
}
