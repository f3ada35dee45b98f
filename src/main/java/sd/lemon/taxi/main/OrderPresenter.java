/*
 * Drives a ride-booking screen through pickup, dropoff, review, pending and tracking steps,
 * keeping the chosen coordinates, car type, order type and optional extras in mutable fields. User
 * input arrives through the public setters and on... callbacks, and onNextStep checks the current
 * step before moving on. Each step method records its OrderStep before telling the OrderView what
 * to draw. Network work runs through the injected use cases on the io scheduler, and results are
 * handled on the Android main thread; the subscriptions are gathered so stop can cancel them. The
 * Session's last order is shared state: active orders are stored there, and tracking, cancellation
 * and start read it back. start sets the first step, and goBack and onNextStep switch on that
 * step.
 */
package sd.lemon.taxi.main;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import rx.subscriptions.CompositeSubscription;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.config2.Session;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import app.lemon.R;
import sd.lemon.commons.TimeUtil;
import sd.lemon.domain.cartype.CarType;
import sd.lemon.domain.exceptions.ApiException;
import sd.lemon.domain.exceptions.ClientConnectionException;
import sd.lemon.domain.exceptions.ConnectionException;
import sd.lemon.domain.exceptions.TimeoutConnectionException;
import sd.lemon.domain.exceptions.UnauthorizeException;
import sd.lemon.domain.order.CancelOrderUseCase;
import sd.lemon.domain.order.CreateOrderUseCase;
import sd.lemon.domain.order.GetCancelReasonsUseCase;
import sd.lemon.domain.order.GetCurrentOrdersUseCase;
import sd.lemon.domain.order.GetNotRatedOrderUseCase;
import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.domain.order.Order;
import sd.lemon.domain.order.OrderRequest;
import sd.lemon.domain.order.ReorderUseCase;
import sd.lemon.domain.order.entities.CancelReason;

import rx.android.schedulers.AndroidSchedulers;

public class OrderPresenter {
    private final OrderView view;
    private final Session orderStore;
    /**
     * Order type codes passed to the view and to the order request; an open order is sent without
     * dropoff coordinates.
     */
    public final static Integer TYPE_STANDARD = 0;
    public final static Integer TYPE_OPEN = 1;
    private final AssetManager assetManager;
    private CreateOrderUseCase createOrderUseCase;
    private GetOrderByIdUseCase getOrderByIdUseCase;
    private GetNotRatedOrderUseCase getNotRatedOrderUseCase;
    private CancelOrderUseCase cancelOrderUseCase;
    private Double pickupLatitude;
    private Double pickupLongitude;
    private Double dropoffLatitude;
    private Double dropoffLongitude;
    private Integer carTypeId;
    /**
     * Defaults to standard; onOpenOrderSelected switches it to open, and the DROPOFF branch of
     * onNextStep switches it back.
     */
    private Integer orderType = TYPE_STANDARD;
    private ReorderUseCase reorderUseCase;
    private GetCancelReasonsUseCase getCancelReasonsUseCase;
    /**
     * True until selectCarType runs, and nothing in this class sets it back; it is forwarded to
     * the pickup, dropoff and review views.
     */
    private Boolean carTypeAuto = true;


    /**
     * Promo code, comment, note and tariff are extras for the next order request only; start, both
     * restore methods and a successful create reset them to null.
     */
    private String promoCode;
    private String comment;
    /**
     * Holds the network subscriptions so stop can cancel them together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private String note;
    private Integer tariffId;
    /**
     * Bounding box of the service-area asset; it is null until loaded, and while null the area
     * checks in onNextStep are skipped.
     */
    private LatLngBounds serviceArea;
    /**
     * Current step; null until the first step method runs.
     */
    private OrderStep state;
    private GetCurrentOrdersUseCase getCurrentOrdersUseCase;
    /**
     * Only gates the REVIEW step: a standard order with no payment id shows the review again
     * instead of being created.
     */
    private String paymentId;
    /**
     * Kept apart from subscriptions, and stop cancels it separately.
     */
    private Subscription locationSubscription;
    private String referralOrderId;

    public OrderPresenter(
            OrderView view,
            CreateOrderUseCase createOrderUseCase,
            GetOrderByIdUseCase getOrderByIdUseCase,
            GetNotRatedOrderUseCase getNotRatedOrderUseCase,
            CancelOrderUseCase cancelOrderUseCase,
            ReorderUseCase reorderUseCase,
            GetCancelReasonsUseCase getCancelReasonsUseCase,
            GetCurrentOrdersUseCase getCurrentOrdersUseCase,
            Session orderStore,
            AssetManager assetManager) {
        this.view = view;
        this.createOrderUseCase = createOrderUseCase;
        this.getOrderByIdUseCase = getOrderByIdUseCase;
        this.getNotRatedOrderUseCase = getNotRatedOrderUseCase;
        this.cancelOrderUseCase = cancelOrderUseCase;
        this.getCancelReasonsUseCase = getCancelReasonsUseCase;
        this.reorderUseCase = reorderUseCase;
        this.orderStore = orderStore;
        this.assetManager = assetManager;
        this.getCurrentOrdersUseCase = getCurrentOrdersUseCase;
    }

    private void showReview() {
        state = OrderStep.REVIEW;
        view.showReview(pickupLatitude, pickupLongitude, dropoffLatitude, dropoffLongitude, carTypeId, orderType, referralOrderId, carTypeAuto);
    }

    private void showTracking() {
        state = OrderStep.TRACKING;
        // Reads the stored order back, so callers must store the active order before calling this.
        Order order = orderStore.getLastOrder();
        view.showTrackingStep(order, pickupLatitude, pickupLongitude, dropoffLatitude, dropoffLongitude);
    }

    /**
     * Returns true when more than three minutes have passed since the given timestamp. For an
     * order updated five minutes ago, diff is 300000 ms, which is above the 180000 ms limit, so
     * the order counts as expired.
     */
    private boolean isLocalOrderExpired(String localOrderUpdatedAt) {
        Date localOrderDate = TimeUtil.getDate(localOrderUpdatedAt);
        Date currentDate = new Date();
        new StringBuilder().append("isLocalOrderExpired - local order date string: ").append(localOrderUpdatedAt)
                .append(" updated_at: ").append(localOrderDate);
        new StringBuilder().append("isLocalOrderExpired current time: ").append(currentDate);
        long diff = currentDate.getTime() - localOrderDate.getTime();
        long diffHours = diff / (60 * 60 * 1000);
        long minutes = (diff / (60 * 1000)) % 60;
        new StringBuilder().append("isLocalOrderExpired local updated time diff from the current time: ")
                .append(diffHours).append(":").append(minutes);
        return diff > TimeUnit.MILLISECONDS.convert(3, TimeUnit.MINUTES);
    }

    /**
     * Fetches orders that are not yet rated and, when any exist, opens payment for the first one;
     * errors show nothing.
     */
    private void loadNotRatedOrder() {
        Subscription subscription = getNotRatedOrderUseCase.execute(new GetNotRatedOrderUseCase.Request())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Order>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Order> orders) {
                        if (orders.size() > 0) {
                            Order order = orders.get(0);
                            view.showPayment(order.getOrderId(), order.getDriverId(), order.getPaidCash());
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Refreshes one order from the server and passes it to handleOrder; on failure it hides the
     * order details and maps the error type to a message, or to the login screen.
     */
    private void loadOrderById(String id) {
        Subscription subscription = getOrderByIdUseCase.execute(new GetOrderByIdUseCase.Request(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Order>() {

                    @Override
                    public void onNext(Order o) {
                        handleOrder(o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideOrderDetails();

                        if (!TextUtils.isEmpty(e.getMessage())) {
                            e.getMessage();
                        }

                        // The first matching type wins, so an exception that is both a
                        // ClientConnectionException and a ConnectionException gets the no-internet
                        // message.
                        if (e instanceof ClientConnectionException) {
                            view.showValidationError(R.string.error_no_internet);
                        } else if (e instanceof ConnectionException) {
                            view.showTimeoutMessage();
                        } else {
                            if (e instanceof ApiException) {
                                ApiException exception = (ApiException) e;
                                exception.getApiErrorResponse().getHttpCode();
                                view.showErrorMessage(exception.getApiErrorResponse().getMessage());
                            } else if (e instanceof UnauthorizeException) {
                                view.navigateToLogin();
                            } else {
                                view.showErrorMessage(e.getMessage());
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Loads the service-area points off the main thread and folds them into one rectangular
     * bounds, so later checks test the bounding box of all points rather than their outline.
     */
    private void loadServiceArea() {
        locationSubscription = readServiceAreaFromAsset("sudan.csv")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<LatLng>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<LatLng> latLngs) {
                        new StringBuilder().append("LatLng list size: ").append(latLngs.size());
                        LatLngBounds.Builder build = new LatLngBounds.Builder();
                        for (LatLng r : latLngs) {
                            build.include(r);
                        }
                        serviceArea = build.build();
                    }
                });
    }

    /**
     * Applies a server order to the screen, either resetting to booking or jumping to the step
     * that matches its status.
     */
    private void handleOrder(Order o) {
        // A missing or inactive order means nothing is in progress, so the stored order is
        // forgotten; pickup is opened only if no step has been entered yet.
        if (o == null || !o.isActive()) {
            orderStore.setLastOrder(null);
            view.hideOrderDetails();
            if (state == null) {
                state = OrderStep.PICKUP;
                showPickup(false);
            }
            // A finished order that is not yet rated may still need payment.
            loadNotRatedOrder();
        } else {
            // Stored before showTracking, which reads it back from the session.
            orderStore.setLastOrder(o);
            pickupLatitude = o.getPickupLatitude();
            pickupLongitude = o.getPickupLongitude();
            dropoffLatitude = o.getDropoffLatitude();
            dropoffLongitude = o.getDropoffLongitude();
            carTypeId = o.getCarTypeId();
            view.resetScreen();
            // ACCEPTED, PICKED and ARRIVED lead to tracking, PENDING to pending, and the two
            // matching statuses to clients pending; any other status only hides the details.
            switch (o.getStatus()) {

                case ACCEPTED:
                case PICKED:
                case ARRIVED:
                    showTracking();
                    break;

                case PENDING:
                    showPending();
                    break;
                case PENDING_MATCHING:
                case PENDING_TRIP_CREATE:
                    showClientsPending();
                    break;
                default:
                    view.hideOrderDetails();
                    break;
            }
        }
    }

    /**
     * Shows the dropoff review, putting pickup coordinates in place of any missing dropoff ones
     * without changing the fields. For an open order with no dropoff and pickup (15.6, 32.5), both
     * points shown are (15.6, 32.5).
     */
    private void showReviewWithFallback() {
        state = OrderStep.REVIEW;
        Double dropoff_latitude = dropoffLatitude;
        Double dropoff_longitude = dropoffLongitude;
        
        if (dropoff_latitude == null) {
            dropoff_latitude = pickupLatitude;
        }
        if (dropoff_longitude == null) {
            dropoff_longitude = pickupLongitude;
        }

        view.showDropoffReview(pickupLatitude, pickupLongitude, dropoff_latitude, dropoff_longitude, carTypeId, orderType, referralOrderId);
    }

    /**
     * Picks up an order already running on the server and handles only the first; an empty list or
     * an error leaves the pickup step as it is.
     */
    private void loadCurrentOrders() {
        Subscription subscription = getCurrentOrdersUseCase.execute(new GetCurrentOrdersUseCase.Request())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Order>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Order> orders) {
                        if (orders.size() > 0) {
                            handleOrder(orders.get(0));
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Builds the request from the current fields and submits it; CreateOrderObserver handles the
     * result.
     */
    private void createOrder() {
        new StringBuilder().append("createOrder: pickup(").append(pickupLatitude).append(",").append(pickupLongitude)
                .append(") - dropoff(").append(dropoffLatitude).append(",").append(dropoffLongitude)
                .append(") - car type: ").append(carTypeId);
        // Open orders carry no dropoff, so the fields are cleared before the request is built, and
        // they stay null afterwards.
        if (orderType.equals(TYPE_OPEN)) {
            dropoffLatitude = null;
            dropoffLongitude = null;
        }
        view.showProgress();
        OrderRequest request = new OrderRequest(
                pickupLatitude,
                pickupLongitude,
                dropoffLatitude,
                dropoffLongitude,
                carTypeId,
                promoCode,
                comment,
                orderType,
                tariffId,
                referralOrderId,
                note);
        Subscription subscription = createOrderUseCase.execute(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CreateOrderObserver());
        subscriptions.add(subscription);
    }

    /**
     * Reads an asset file of "longitude,latitude" lines and emits all of them
     * as one list of coordinates.
     */
    private Observable<List<LatLng>> readServiceAreaFromAsset(final String fileName) {
        return Observable.create(new Observable.OnSubscribe<List<LatLng>>() {
            @Override
            public void call(Subscriber<? super List<LatLng>> subscriber) {
                subscriber.onStart();
                InputStream is;
                List<LatLng> latlngs = new ArrayList<>();
                // If the asset cannot be opened, the error ends the stream before any reader
                // exists.
                try {
                    is = assetManager.open(fileName);
                } catch (IOException e) {
                    subscriber.onError(e);
                    return;
                }
                BufferedReader br = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
                try {
                    // Each line is split on commas with longitude first, so "32.5,15.6" becomes
                    // LatLng(15.6, 32.5).
                    for (String line; (line = br.readLine()) != null; ) {
                        String[] lngLat = line.split(",");
                        
                        latlngs.add(new LatLng(Double.valueOf(lngLat[1]), Double.valueOf(lngLat[0])));
                    }
                    // The whole list is emitted once, after the last line, and then the stream
                    // completes.
                    subscriber.onNext(latlngs);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                } finally {
                    // The reader is closed whether reading succeeded or failed; a failure to close
                    // is ignored.
                    try {
                        br.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    private void showClientsPending() {
        state = OrderStep.CLIENTS_PENDING;
        view.showClientsPendingAt(pickupLatitude, pickupLongitude);
    }

    private void showPending() {
        state = OrderStep.PENDING;
        view.showPendingStep(pickupLatitude, pickupLongitude);
    }

    /**
     * Returns to the first step; if no car type has been chosen yet, it falls back to id 1.
     */
    private void showPickup(boolean showCancel) {
        state = OrderStep.PICKUP;
        view.resetScreen();
        if (carTypeId == null) {
            carTypeId = 1;
        }
        view.showPickupStep(carTypeId, showCancel, carTypeAuto);
    }

    /**
     * Clears the extras left from any earlier order, then shows pickup at once while the server is
     * queried.
     */
    public void start() {
        loadServiceArea();

        comment = null;
        paymentId = null;
        promoCode = null;
        note = null;
        tariffId = null;
        referralOrderId = null;

        Order o = orderStore.getLastOrder();
        // With a stored order, offers cancel and refreshes that order, which may move the screen
        // to pending or tracking; otherwise it looks for unpaid and current orders.
        if (o != null) {
            showPickup(true);
            loadOrderById(o.getOrderId());
        } else {
            showPickup(false);
            loadNotRatedOrder();
            loadCurrentOrders();
        }
    }

    /**
     * Referral orders cannot step back. Only DROPOFF and REVIEW change state; from the other steps
     * the view is still asked for the previous step, with state unchanged.
     */
    public void goBack() {
        if (referralOrderId != null) {
            view.showReferralError();
            return;
        }
        switch (state) {
            case DROPOFF:
                state = OrderStep.PICKUP;
                break;
            case REVIEW:
                state = OrderStep.DROPOFF;
                break;
        }
        view.showPreviousStep();
    }

    /**
     * Cancels the stored order with the chosen reason; without a stored order it just returns to
     * pickup. CancelOrderObserver handles the outcome.
     */
    public void cancelOrder(CancelReason cancelReason) {

        new StringBuilder().append("cancel Order: pickup(").append(pickupLatitude).append(",").append(pickupLongitude)
                .append(") - dropoff(").append(dropoffLatitude).append(",").append(dropoffLongitude)
                .append(") - car type: ").append(carTypeId);

        Order currentOrder = orderStore.getLastOrder();
        if (currentOrder == null) {
            showPickup(false);
            return;
        }

        view.showBlockingProgress();

        String orderId = currentOrder.getOrderId();
        Subscription subscription = cancelOrderUseCase.execute(new CancelOrderUseCase.Request(orderId, cancelReason.getReasonId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CancelOrderObserver());
        subscriptions.add(subscription);
    }

    public void onClientNoShow(Order order) {
        view.resetScreen();
        view.showOrderDialog(R.string.client_not_show, R.string.client_not_show_content, order);
        showPickup(false);
    }

    public void onOrderPending() {
        view.resetScreen();
        showPending();
    }

    /**
     * Checks the current step and advances it. Example: in PICKUP with pickup (15.6, 32.5) inside
     * the loaded bounds, state becomes DROPOFF.
     */
    public void onNextStep() {
        new StringBuilder().append("page status: ").append(state);
        switch (state) {
            case PICKUP:
                // Pickup must be set and, once the service area has loaded, lie inside its bounds
                // before dropoff selection opens.
                if (pickupLatitude == null || pickupLongitude == null) {
                    view.showWarning(R.string.please_select_pickup_location);
                    return;
                }

                if (serviceArea != null && !serviceArea.contains(new LatLng(pickupLatitude, pickupLongitude))) {
                    view.showWarning(R.string.not_supported_location);
                    return;
                }
                state = OrderStep.DROPOFF;
                view.showDropoffSelection(carTypeId, carTypeAuto);
                break;
            case DROPOFF:
                // Reaching dropoff selection means a standard order, which undoes any earlier open
                // choice.
                orderType = TYPE_STANDARD;
                if (dropoffLatitude == null || dropoffLongitude == null) {
                    view.showValidationError(R.string.please_select_dropoff_location);
                    return;
                }

                if (serviceArea != null && !serviceArea.contains(new LatLng(dropoffLatitude, dropoffLongitude))) {
                    view.showWarning(R.string.not_supported_location);
                    return;
                }
                showReviewWithFallback();
                break;

            case REVIEW:
                // Pickup is always required; dropoff is required only for standard orders, since
                // open ones are sent without it.
                if (pickupLatitude == null ||
                        pickupLongitude == null ||
                        (orderType.equals(OrderPresenter.TYPE_STANDARD) && (dropoffLatitude == null || dropoffLongitude == null))) {
                    view.showValidationError(R.string.please_select_location);
                    return;
                }

                // A standard order without a payment id stays on the full review; an open order,
                // or a standard one with a payment id, is created.
                if (paymentId == null && orderType.equals(OrderPresenter.TYPE_STANDARD)) {
                    view.resetScreen();
                    showReview();
                } else {
                    createOrder();
                }
                break;
            // Waiting steps only show a hint; falling through into default does nothing more, and
            // TRACKING does nothing.
            case CLIENTS_PENDING:
            case PENDING:
                view.showPendingHint();
            default:
        }
    }


    /**
     * Cancels all running requests; clear leaves the composite usable, so start can add new ones.
     */
    public void stop() {
        subscriptions.clear();
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }
    }

    public void onDropoffSelected(Double latitude, Double longitude) {
        dropoffLatitude = latitude;
        dropoffLongitude = longitude;
        new StringBuilder().append("onDropoffLocationSelected: ").append(latitude).append(",").append(longitude);
    }

    /**
     * Reopens review from an earlier order as a new draft: the session order and extras are
     * cleared, and for an open order the pickup point doubles as the dropoff. Unlike
     * restoreFromOrder, it takes the referral id from the order, which then blocks goBack.
     */
    public void onOpenOrderRestored(Order orderOpen) {
        orderStore.setLastOrder(null);
        comment = null;
        paymentId = null;
        promoCode = null;
        note = null;
        tariffId = null;
        referralOrderId = null;
        if (orderOpen == null) {
            showPickup(false);
            return;
        }

        dropoffLatitude = orderOpen.isOpenOrder() ? orderOpen.getPickupLatitude() : orderOpen.getDropoffLatitude();
        dropoffLongitude = orderOpen.isOpenOrder() ? orderOpen.getPickupLongitude() : orderOpen.getDropoffLongitude();

        pickupLatitude = orderOpen.getPickupLatitude();
        pickupLongitude = orderOpen.getPickupLongitude();
        orderType = orderOpen.getOrderType();
        carTypeId = orderOpen.getCarTypeId();
        referralOrderId = orderOpen.getReferralOrderId();
        showReview();
    }

    /**
     * Shows the no-matches dialog only if the order changed within the last three minutes; either
     * way it returns to pickup and forgets the order.
     */
    public void onNoMatchesFound(Order order) {
        view.resetScreen();
        if (order != null && !isLocalOrderExpired(order.getUpdatedAt())) {
            view.showNoMatchesDialog(R.string.no_matches_found_title, R.string.no_matches_found, order);
        }
        showPickup(false);
        orderStore.setLastOrder(null);
    }

    /**
     * Switches to an open order and reviews it, with pickup standing in for a missing dropoff.
     */
    public void onOpenOrderSelected() {
        orderType = TYPE_OPEN;
        showReviewWithFallback();
    }

    public void onTrackingRestored() {
        view.resetScreen();
        showTracking();
    }

    public void onTrackingRefreshed() {
        view.resetScreen();
        showTracking();
    }

    public void onCanceledByDriver(Order order) {
        view.resetScreen();
        view.showOrderDialog(R.string.order_canceled, R.string.order_canceld_by_driver, order);
        showPickup(false);
    }

    /**
     * Ends the order locally before showing payment, so a later start will not refresh it.
     */
    public void onPaymentRequired(String orderId, String driverId, BigDecimal paidCash) {
        orderStore.setLastOrder(null);
        showPickup(false);
        view.showPayment(orderId, driverId, paidCash);
    }

    public void onRetryPending() {
        view.resetScreen();
        showPending();
    }

    public void onTrackingUpdated() {
        view.resetScreen();
        showTracking();
    }

    public void onNoDriverFound(Order order) {
        view.resetScreen();
        if (order != null && !isLocalOrderExpired(order.getUpdatedAt())) {
            view.showNoMatchesDialog(R.string.no_driver_found_for_order_title, R.string.no_driver_found_for_order, order);
        }
        showPickup(false);
        orderStore.setLastOrder(null);
    }

    /**
     * Sets pickup only and leaves the car type unchanged.
     */
    public void setPickupLocation(Double pickupLatitude, Double pickupLongitude) {
        this.pickupLatitude = pickupLatitude;
        this.pickupLongitude = pickupLongitude;
    }

    /**
     * Also replaces the car type, which may be null; showPickup then falls back to 1.
     */
    public void onPickupLocationSelected(Double latitude, Double longitude, Integer selectedCarType) {
        this.pickupLatitude = latitude;
        this.pickupLongitude = longitude;
        carTypeId = selectedCarType;
        new StringBuilder().append("onPickupLocationSelected: ").append(latitude).append(",").append(longitude)
                .append(" with car type: ").append(carTypeId);
    }

    /**
     * Asks the server to repeat an order. The returned order is stored and then handled like any
     * loaded order, so an inactive result clears it again.
     */
    public void reorder(Order order) {
        view.showProgress();
        Subscription subscription = reorderUseCase.execute(new ReorderUseCase.Request(order.getOrderId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Order>() {

                    @Override
                    public void onNext(Order o) {
                        view.hideProgress();
                        orderStore.setLastOrder(o);
                        handleOrder(o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            e.getMessage();
                        }

                        // Timeout and no-internet errors get fixed messages, API errors show the
                        // server's message, and any other error shows its own message.
                        if (e instanceof TimeoutConnectionException) {
                            view.showTimeoutMessage();
                        } else if (e instanceof ClientConnectionException) {
                            view.showValidationError(R.string.error_no_internet);
                        } else {
                            if (e instanceof ApiException) {
                                ApiException exception = (ApiException) e;
                                exception.getApiErrorResponse().getHttpCode();
                                view.showErrorMessage(exception.getApiErrorResponse().getMessage());
                            } else {
                                view.showErrorMessage(e.getMessage());
                            }
                        }

                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Works like onOpenOrderRestored, except the referral id stays null, so goBack remains
     * allowed.
     */
    public void restoreFromOrder(Order order) {
        orderStore.setLastOrder(null);
        comment = null;
        paymentId = null;
        promoCode = null;
        note = null;
        tariffId = null;
        referralOrderId = null;
        if (order == null) {
            showPickup(false);
            return;
        }
        dropoffLatitude = order.isOpenOrder() ? order.getPickupLatitude() : order.getDropoffLatitude();
        dropoffLongitude = order.isOpenOrder() ? order.getPickupLongitude() : order.getDropoffLongitude();
        pickupLatitude = order.getPickupLatitude();
        pickupLongitude = order.getPickupLongitude();
        orderType = order.getOrderType();
        carTypeId = order.getCarTypeId();
        showReview();
    }

    public void onOrderCleared() {
        orderStore.setLastOrder(null);
        showPickup(false);
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * A manual choice turns off automatic car type for the rest of this presenter's life.
     */
    public void selectCarType(int carTypeId) {
        this.carTypeId = carTypeId;
        carTypeAuto = false;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setTariffId(Integer tariffId) {
        this.tariffId = tariffId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Needs a stored order, whose id is read directly; a blocking progress shows until the reasons
     * arrive or an error is shown.
     */
    public void loadCancelReasons() {
        view.showBlockingProgress();
        Subscription subscription = getCancelReasonsUseCase.execute(new GetCancelReasonsUseCase.Request(orderStore.getLastOrder().getOrderId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CancelReason>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissProgress();
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            e.getMessage();
                        }

                        if (e instanceof TimeoutConnectionException) {
                            view.showTimeoutMessage();
                        } else if (e instanceof ClientConnectionException) {
                            view.showValidationError(R.string.error_no_internet);
                        } else {
                            if (e instanceof ApiException) {
                                ApiException exception = (ApiException) e;
                                exception.getApiErrorResponse().getHttpCode();
                                view.showErrorMessage(exception.getApiErrorResponse().getMessage());
                            } else {
                                view.showErrorMessage(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onNext(List<CancelReason> cancelReasons) {
                        view.dismissProgress();
                        view.showCancelReasons(cancelReasons);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Steps of the booking flow, held in state.
     */
    public enum OrderStep {
        PICKUP,
        DROPOFF,
        REVIEW,
        CLIENTS_PENDING,
        PENDING,
        TRACKING
    }

    /**
     * Handles the result of order creation with the same error mapping as reorder.
     */
    private class CreateOrderObserver extends Subscriber<Order> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            view.hideProgress();
            if (!TextUtils.isEmpty(e.getMessage())) {
                e.getMessage();
            }

            if (e instanceof TimeoutConnectionException) {
                view.showTimeoutMessage();
            } else if (e instanceof ClientConnectionException) {
                view.showValidationError(R.string.error_no_internet);
            } else {
                if (e instanceof ApiException) {
                    ApiException exception = (ApiException) e;
                    exception.getApiErrorResponse().getHttpCode();
                    view.showErrorMessage(exception.getApiErrorResponse().getMessage());
                } else {
                    view.showErrorMessage(e.getMessage());
                }
            }
        }

        @Override
        public void onNext(Order o) {
            new StringBuilder().append("routeRef: ").append(o.getRouteRef());
            // The extras apply to one order only, so they are reset once the server returns the
            // created order.
            promoCode = null;
            note = null;
            comment = null;
            paymentId = null;
            tariffId = null;
            referralOrderId = null;
            view.hideProgress();
            orderStore.setLastOrder(o);
            view.resetScreen();
            // Shared rides wait for other clients, and other car types wait for a driver.
            if (o.getCarTypeId() == CarType.Type.SHARE.getValue()) {
                showClientsPending();
            } else {
                showPending();
            }
        }
    }

    /**
     * On success, forgets the order and returns to pickup with a notice.
     */
    private class CancelOrderObserver extends Subscriber<Void> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            view.dismissProgress();
            if (!TextUtils.isEmpty(e.getMessage())) {
                e.getMessage();
            }

            if (e instanceof TimeoutConnectionException) {
                view.showTimeoutMessage();
            } else if (e instanceof ClientConnectionException) {
                view.showValidationError(R.string.error_no_internet);
            } else {
                if (e instanceof ApiException) {
                    ApiException exception = (ApiException) e;
                    exception.getApiErrorResponse().getHttpCode();
                    view.showErrorMessage(exception.getApiErrorResponse().getMessage());
                } else {
                    view.showErrorMessage(e.getMessage());
                }
            }
        }

        @Override
        public void onNext(Void aVoid) {
            view.dismissProgress();
            orderStore.setLastOrder(null);
            view.resetScreen();
            showPickup(false);
            view.showWarning(R.string.order_has_been_canceled);
        }
    }
}
