/*
 * Drives an order-details screen: it holds one order, given through bindOrder or fetched by id,
 * and pushes its details, driver, route, cancel reasons and a cancel countdown to the view.
 * refreshView is the hub: with an order it renders it and starts the driver lookup and countdown;
 * with only an id it fetches the order, whose arrival stores it and calls refreshView again. Order
 * and driver loads use the injected schedulers, cancel calls use io and ui schedulers, and all but
 * the countdown collect in one CompositeSubscription. setOrderId or bindOrder must come before
 * refreshView.
 */
package sd.lemon.orderdetails;

import android.text.TextUtils;

import rx.subscriptions.CompositeSubscription;

import analytics.DateParser;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import app.lemon.R;
import sd.lemon.domain.driver.DriverDetails;
import sd.lemon.domain.driver.GetDriverDetailsUseCase;
import sd.lemon.domain.exceptions.ApiException;
import sd.lemon.domain.exceptions.ClientConnectionException;
import sd.lemon.domain.exceptions.ConnectionException;
import sd.lemon.domain.exceptions.TimeoutConnectionException;
import sd.lemon.domain.order.CancelOrderUseCase;
import sd.lemon.domain.order.GetCancelReasonsUseCase;
import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.domain.order.Order;
import sd.lemon.domain.order.entities.CancelReason;

import app.config2.Session;

import schedulers.SchedulerProvider;

public class OrderDetailsPresenter {

    private final OrderDetailsView view;
    private GetDriverDetailsUseCase driverDetailsUseCase;
    private GetOrderByIdUseCase orderByIdUseCase;
    private GetCancelReasonsUseCase cancelReasonsUseCase;
    private CancelOrderUseCase cancelOrderUseCase;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private Scheduler subscribeScheduler, observeScheduler;
    /**
     * Current order; null until bindOrder or a successful loadOrder sets it. drawRoute,
     * refreshView, cancelOrder and openNavigation skip their work while it is null;
     * loadCancelReasons and openDriverChat require it to be set.
     */
    private Order order;
    /**
     * Id that refreshView passes to loadOrder while no order is held.
     */
    private String orderId;
    private Session session;

    /**
     * Set only by requestRoute and never cleared, so after that call every order arriving through
     * loadOrder also draws the route.
     */
    private boolean routeRequested = false;
    /**
     * Countdown stream; while it is non-null startCountdown starts no new one, and unsubscribing
     * leaves the field set.
     */
    private Subscription countdownSubscription;

    /**
     * Stores the view, the four use cases, the scheduler pair used by loadOrder and
     * loadDriverDetails, and the session that supplies the region's countdown settings and holds
     * the last order.
     */
    public OrderDetailsPresenter(OrderDetailsView view,
                                 GetDriverDetailsUseCase driverDetailsUseCase,
                                 GetOrderByIdUseCase getOrderByIdUseCase,
                                 GetCancelReasonsUseCase cancelReasonsUseCase,
                                 CancelOrderUseCase cancelOrderUseCase,
                                 Scheduler subscribeScheduler, Scheduler observeScheduler, Session session) {
        this.view = view;
        this.driverDetailsUseCase = driverDetailsUseCase;
        this.orderByIdUseCase = getOrderByIdUseCase;
        this.cancelReasonsUseCase = cancelReasonsUseCase;
        this.cancelOrderUseCase = cancelOrderUseCase;
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.session = session;
    }

    /**
     * Runs only when the session's region enables countdowns and the order has an accepted time;
     * otherwise the view gets showLoading at once. A null countdownMinutes returns without any
     * view call.
     */
    private void startCountdown(Order order) {
        if (session.getRegion().isCountdownEnabled() && order.getAcceptedAt() != null) {
            final Integer countdownMinutes = session.getRegion().getCountdownMinutes();

            if (countdownMinutes == null) {
                return;
            }

            if (countdownSubscription == null) {
                // The first tick arrives one second after subscribing. This stream uses fixed
                // io/ui schedulers instead of the injected pair. It is kept outside subscriptions,
                // and dispose() stops it separately.
                countdownSubscription = Observable
                        .interval(1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(SchedulerProvider.ui())
                        .subscribe(new Subscriber<Long>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(Long aLong) {
                                // Each tick recomputes the deadline as acceptedAt plus
                                // countdownMinutes against the device clock, so a late or missed
                                // tick does not skew the shown value.
                                Calendar acceptedDate = DateParser.toCalendar(order.getAcceptedAt());
                                acceptedDate.add(Calendar.MINUTE, countdownMinutes);

                                long diffInStamp = acceptedDate.getTime().getTime() - Calendar.getInstance().getTime().getTime();
                                long diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(diffInStamp);

                                // Clamps negative time to zero, keeps only the part below one
                                // hour, then splits it into minutes and seconds, so hours are
                                // dropped. Example: 125,000 ms gives 2 min 5 s, shown as 02:05;
                                // 3,725,000 ms (1 h 2 min 5 s) also shows 02:05; a passed deadline
                                // shows 00:00.
                                long remainingStamp = Math.max(diffInStamp, 0) % (24 * 60 * 60 * 1000);
                                remainingStamp = remainingStamp % (60 * 60 * 1000);
                                long minutes = remainingStamp / (60 * 1000);

                                remainingStamp = remainingStamp % (60 * 1000);
                                long seconds = remainingStamp / 1000;

                                // diffInSeconds truncates, so under one second left (say 900 ms)
                                // already counts as finished: the view gets showLoading, the
                                // stream stops, and this last tick still shows 00:00.
                                if (diffInSeconds <= 0) {
                                    view.showLoading();
                                    countdownSubscription.unsubscribe();
                                }

                                view.showCancelCountdown(String.format(Locale.US, "%02d:%02d", minutes, seconds));
                            }
                        });
            }
        } else {
            view.showLoading();
        }
    }

    /**
     * Fetches the order by orderId on the injected schedulers. On arrival it stores the order,
     * calls onCancelConfirmed and showCancelButton, draws the route if requestRoute was called,
     * then calls refreshView, which now takes the order branch.
     */
    private void loadOrder() {
        Subscription subscription = orderByIdUseCase.execute(new GetOrderByIdUseCase.Request(orderId))
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(new Observer<Order>() {
                    @Override
                    public void onNext(Order order) {
                        OrderDetailsPresenter.this.order = order;

                        view.onCancelConfirmed();
                        view.showCancelButton();

                        if (routeRequested) {
                            drawRoute();
                        }

                        refreshView();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        view.onCancelConfirmed();

                        // After onCancelConfirmed: a ConnectionException shows the timeout
                        // message, an ApiException shows its API error message, and anything else
                        // shows the exception's own message, which can be null.
                        if (e instanceof ConnectionException) {
                            view.showTimeoutMessage();
                        } else {
                            if (e instanceof ApiException) {
                                ApiException error = (ApiException) e;
                                error.getApiErrorResponse().getHttpCode();
                                view.showErrorMessage(error.getApiErrorResponse().getMessage());
                            } else {
                                view.showErrorMessage(e.getMessage());
                            }
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Calls hideLoading and onRetry on the view before fetching. Success hides the retry prompt
     * and rate dialog, then shows the driver; failure hides the rate dialog and reports the error
     * with the same three-way split as loadOrder.
     */
    private void loadDriverDetails(String driverId) {
        view.hideLoading();
        view.onRetry();

        Subscription subscription = driverDetailsUseCase.execute(new GetDriverDetailsUseCase.Request(driverId))
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(new Observer<DriverDetails>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();

                    view.hideRateDialog();

                    if (e instanceof ConnectionException) {
                        view.showTimeoutMessage();
                    } else {
                        if (e instanceof ApiException) {
                            ApiException error = (ApiException) e;
                            error.getApiErrorResponse().getHttpCode();
                            view.showErrorMessage(error.getApiErrorResponse().getMessage());
                        } else {
                            view.showErrorMessage(e.getMessage());
                        }
                    }
                }

                @Override
                public void onNext(DriverDetails driverDetails) {
                    view.hideRetryPrompt();
                    view.hideRateDialog();
                    view.showDriverDetails(driverDetails);
                }
            });

        subscriptions.add(subscription);
    }

    /**
     * Does nothing until an order is held; the four coordinates go to the view as boxed Doubles
     * without null checks.
     */
    private void drawRoute() {
        if (order != null) {
            Double pickupLat = order.getPickupLatitude();
            Double pickupLng = order.getPickupLongitude();

            Double destinationLat = order.getDropoffLatitude();
            Double destinationLng = order.getDropoffLongitude();

            view.showRoute(pickupLat, pickupLng, destinationLat, destinationLng);
        }
    }

    /**
     * Needs a held order, since it reads the order id directly. It runs on Schedulers.io and the
     * ui scheduler instead of the injected pair. Both outcomes dismiss the dialog first; errors
     * check TimeoutConnectionException, then ClientConnectionException (no-internet string),
     * before the ApiException and fallback cases.
     */
    public void loadCancelReasons() {
        view.refresh();

        Subscription subscription = cancelReasonsUseCase.execute(new GetCancelReasonsUseCase.Request(order.getOrderId()))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.ui())
                .subscribe(new Subscriber<List<CancelReason>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissDialog();

                        if (!TextUtils.isEmpty(e.getMessage())) {
                            e.getMessage();
                        }

                        if (e instanceof TimeoutConnectionException) {
                            view.showTimeoutMessage();
                        } else if (e instanceof ClientConnectionException) {
                            view.showErrorResource(R.string.error_no_internet);

                        } else {
                            if (e instanceof ApiException) {
                                ApiException error = (ApiException) e;
                                error.getApiErrorResponse().getHttpCode();
                                view.showErrorMessage(error.getApiErrorResponse().getMessage());
                            } else {
                                view.showErrorMessage(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onNext(List<CancelReason> cancelReasons) {
                        view.dismissDialog();

                        view.showCancelReasons(cancelReasons);
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * With an order it shows it, then hides the empty state if the order is active or shows the
     * rate dialog if not. With only an id it hides driver details and the cancel button and
     * fetches the order, whose arrival calls back here. With neither it does nothing.
     */
    public void refreshView() {
        if (order != null) {
            view.showOrderDetails(order);

            if (order.isActive()) {
                view.hideEmptyState();
            } else {
                view.showRateDialog();
            }

            // TextUtils.isEmpty covers both null and empty ids; either shows the retry prompt
            // instead of a driver lookup. Each refreshView with a driver id starts a fresh lookup.
            String driverId = order.getDriverId();
            if (TextUtils.isEmpty(driverId)) {
                view.showRetryPrompt();
            } else {
                loadDriverDetails(driverId);
            }

            if (order.getStatus() == Order.Status.PICKED ||
                    order.getStatus() == Order.Status.COMPLETED ||
                    order.getStatus() == Order.Status.CANCELED ||
                    order.getStatus() == Order.Status.TIMED_OUT ||
                    order.getStatus() == Order.Status.MATCHING_TIMEOUT) {
                view.showLoading();
            }

            // Only ACCEPTED and ARRIVED reach startCountdown, which still checks the region
            // settings and acceptance time itself.
            if (order.getStatus() == Order.Status.ACCEPTED || order.getStatus() == Order.Status.ARRIVED) {
                if (order != null) {
                    startCountdown(order);
                }
            }
        } else if (orderId != null) {
            view.hideDriverDetails();
            view.hideCancelButton();
            loadOrder();
        }
    }

    /**
     * Only forwards to view.closeScreen.
     */
    void hideProgress() {
        view.closeScreen();
    }

    /**
     * Ignored while no order is held; cancelReason must be non-null. The request runs on io and
     * its result reaches CancelOrderSubscriber on the ui scheduler.
     */
    public void cancelOrder(CancelReason cancelReason) {
        if (order == null) {
            return;
        }

        view.refresh();

        String orderId = order.getOrderId();

        Subscription subscription = cancelOrderUseCase.execute(new CancelOrderUseCase.Request(orderId, cancelReason.getReasonId()))
                .observeOn(SchedulerProvider.ui())
                .subscribeOn(Schedulers.io())
                .subscribe(new CancelOrderSubscriber());

        subscriptions.add(subscription);
    }

    /**
     * Draws at once if an order is held; the flag also makes each later loadOrder result redraw
     * it.
     */
    public void requestRoute() {
        routeRequested = true;
        drawRoute();
    }

    /**
     * Passes the order id to showPhoneNumber; requires a held order.
     */
    public void openDriverChat() {
        view.showPhoneNumber(order.getOrderId());
    }

    /**
     * Hands the held order to showOrderCancelled; does nothing without one.
     */
    public void openNavigation() {
        if (order != null) {
            view.showOrderCancelled(order);
        }
    }

    /**
     * Stores an order supplied directly, so refreshView renders it without fetching; a null
     * argument throws NullPointerException on the next line.
     */
    public void bindOrder(Order order) {
        this.order = order;

        new StringBuilder().append("order from address: ").append(order.getFromAddress());
    }

    /**
     * Read only by refreshView, and only while no order is held.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The countdown is not in this set, so it is unsubscribed here separately.
     */
    public void dispose() {
        // clear unsubscribes every collected call but leaves the set usable for later
        // subscriptions.
        subscriptions.clear();
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
    }

    /**
     * Receives the cancel result. Failure dismisses the dialog and reports the error with the same
     * split as loadCancelReasons; success dismisses the dialog, clears the session's last order
     * and moves the view to the canceled state with the order_has_been_canceled text.
     */
    private class CancelOrderSubscriber extends Subscriber<Void> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            view.dismissDialog();

            if (!TextUtils.isEmpty(e.getMessage())) {
                e.getMessage();
            }

            if (e instanceof TimeoutConnectionException) {
                view.showTimeoutMessage();
            } else if (e instanceof ClientConnectionException) {
                view.showErrorResource(R.string.error_no_internet);

            } else {
                if (e instanceof ApiException) {
                    ApiException error = (ApiException) e;
                    error.getApiErrorResponse().getHttpCode();
                    view.showErrorMessage(error.getApiErrorResponse().getMessage());
                } else {
                    view.showErrorMessage(e.getMessage());
                }
            }
        }

        @Override
        public void onNext(Void aVoid) {
            view.dismissDialog();
            session.setLastOrder(null);
            view.showLoading();
            view.showEmptyState();
            view.showRateDialog();
            view.showDriverEta(R.string.order_has_been_canceled);
        }
    }
}
