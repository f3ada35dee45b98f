/*
 * Tracks an order's driver on a map by polling. Setting an order id starts a timer that reloads
 * the order. Each order response stores the driver id, status and coordinates, and draws markers
 * and route once. When a driver is assigned, it also requests driver details and starts or stops a
 * second timer that reloads the driver's position. Each position moves the driver marker toward
 * the pickup or the drop-off, depending on the last status. One-shot requests share a
 * CompositeSubscription, the two timers sit in their own fields, and stopTracking tears both down.
 */
package sd.lemon.food.talsazo;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rx.subscriptions.CompositeSubscription;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import schedulers.SchedulerProvider;

import app.config2.Session;

import sd.lemon.food.domain.driver.DriverDetails;
import sd.lemon.food.domain.driver.DriverLocation;
import sd.lemon.food.domain.driver.GetDriverDetailsUseCase;
import sd.lemon.food.domain.driver.GetDriverLocationUseCase;
import sd.lemon.food.domain.order.GetOrderByIdUseCase;
import sd.lemon.food.domain.order.Order;

public class DriverTrackingPresenter {

    private final DriverTrackingView view;
    private GetOrderByIdUseCase getOrderByIdUseCase;
    private GetDriverLocationUseCase getDriverLocationUseCase;
    private GetDriverDetailsUseCase getDriverDetailsUseCase;
    /**
     * Holds in-flight one-shot requests. Each subscriber removes itself when its stream completes
     * or fails. clear() cancels any still running and leaves the composite usable for later adds.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Timer subscriptions are kept outside the composite so they can be stopped on their own.
     * loadOrder calls startLocationPolling only while locationPollSubscription is null.
     */
    private Subscription locationPollSubscription;
    private Subscription orderPollSubscription;

    private String orderId;
    private String driverId;
    private DriverDetails driverDetails;
    /**
     * Last status from an order response; DriverLocationSubscriber reads it to choose the marker's
     * destination.
     */
    private Order.Status orderStatus;

    /**
     * Pickup coordinates are boxed and drop-off ones primitive; all four are overwritten on every
     * order response.
     */
    private Double pickupLatitude;
    private Double pickupLongitude;
    private double dropoffLatitude;
    private double dropoffLongitude;
    private String routeRef;
    /**
     * detailsFetched is checked before each details request. mapInitialized makes marker and route
     * drawing happen on the first order response only.
     */
    private boolean detailsFetched = false;
    private boolean mapInitialized = false;
    private final Session session;

    public DriverTrackingPresenter(DriverTrackingView view, GetOrderByIdUseCase getOrderByIdUseCase,
                                   GetDriverLocationUseCase getDriverLocationUseCase, GetDriverDetailsUseCase workerDetailsUseCase,
                                   Session session) {
        this.view = view;
        this.getOrderByIdUseCase = getOrderByIdUseCase;
        this.getDriverLocationUseCase = getDriverLocationUseCase;
        this.getDriverDetailsUseCase = workerDetailsUseCase;
        this.session = session;
    }

    /**
     * Requests details keyed by the order id, not the driver id. The subscriber joins the
     * composite before subscribing so stopTracking can cancel it mid-flight. Work runs on io and
     * results arrive on the main thread.
     */
    private void loadDriverDetails() {
        GetDriverDetailsUseCase.Request request = new GetDriverDetailsUseCase.Request(orderId);
        Subscriber<DriverDetails> subscriber = new DriverDetailsSubscriber();
        subscriptions.add(subscriber);
        getDriverDetailsUseCase.execute(request)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Called on each location tick. Every tick builds a new request and subscriber, each tracked
     * in the composite until it finishes.
     */
    private void loadDriverLocation() {

        GetDriverLocationUseCase.Request request = new GetDriverLocationUseCase.Request(orderId);
        Subscriber<DriverLocation> subscriber = new DriverLocationSubscriber();
        subscriptions.add(subscriber);
        getDriverLocationUseCase.execute(request)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    private void loadOrder() {
        GetOrderByIdUseCase.Request request = new GetOrderByIdUseCase.Request(orderId);
        Subscriber<Order> subscriber = new Subscriber<Order>() {
                    @Override
                    public void onCompleted() {
                        subscriptions.remove(this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriptions.remove(this);
                    }

                    @Override
                    public void onNext(Order order) {
                        // State is stored before the branches below so the location subscriber and
                        // later ticks see the newest values.
                        driverId = order.getDriverId();
                        orderStatus = order.getStatus();

                        pickupLatitude = order.getPickupLatitude();
                        pickupLongitude = order.getPickupLongitude();
                        dropoffLatitude = order.getDropoffLatitude();
                        dropoffLongitude = order.getDropoffLongitude();
                        routeRef = order.getRouteRef();
                        // With no driver id, neither details nor location are requested, and a
                        // location timer already running is left untouched.
                        if (!TextUtils.isEmpty(driverId)) {
                            if (!detailsFetched)
                                loadDriverDetails();

                            // Location is polled in five statuses. For example,
                            // READY_BY_RESTAURANT keeps or starts polling, while any status
                            // outside the five cancels the location timer.
                            if (orderStatus == Order.Status.REVIEWING ||
                                    orderStatus == Order.Status.PENDING ||
                                    orderStatus == Order.Status.ACCEPTED_BY_RESTAURANT ||
                                    orderStatus == Order.Status.READY_BY_RESTAURANT ||
                                    orderStatus == Order.Status.PICKED) {
                                // Without this check, every order tick would start another timer
                                // and multiply location requests.
                                if (locationPollSubscription == null) {
                                    startLocationPolling();
                                }
                            } else {
                                cancelLocationPolling();
                            }
                        }
                        // Later changes to coordinates or routeRef are stored but never redrawn.
                        if (!mapInitialized) {
                            view.showRouteMarkers(pickupLatitude, pickupLongitude, dropoffLatitude, dropoffLongitude);
                            view.drawRoute2(routeRef);
                            mapInitialized = true;
                        }

                    }
                };

        subscriptions.add(subscriber);
        getOrderByIdUseCase.execute(request)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Does nothing if the timer was never started or is already stopped.
     */
    private void cancelLocationPolling() {
        if (locationPollSubscription != null && !locationPollSubscription.isUnsubscribed()) {
            locationPollSubscription.unsubscribe();
        }
    }

    private void cancelOrderPolling() {
        if (orderPollSubscription != null && !orderPollSubscription.isUnsubscribed()) {
            orderPollSubscription.unsubscribe();
        }
    }

    private void clearSubscriptions() {
        subscriptions.clear();
    }

    /**
     * The id must be stored before the timer starts, because each tick's loadOrder reads orderId.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
        startOrderPolling();
    }

    /**
     * Does nothing until details have arrived with a non-empty mobile number.
     */
    public void callDriver() {
        if (driverDetails != null && !TextUtils.isEmpty(driverDetails.getMobileNumber())) {
            view.dialDriver(driverDetails.getMobileNumber());
        }
    }

    /**
     * Cancels in-flight requests first, then both timers, so no further ticks reach the view.
     */
    public void stopTracking() {
        clearSubscriptions();
        cancelLocationPolling();
        cancelOrderPolling();
    }

    public void resume() {

    }

    /**
     * Keeps the details for callDriver and shows them. A failure only removes the subscriber;
     * nothing is shown.
     */
    private class DriverDetailsSubscriber extends Subscriber<DriverDetails> {
        @Override
        public void onNext(DriverDetails driverDetails) {
            DriverTrackingPresenter.this.driverDetails = driverDetails;
            view.showDriverDetails(driverDetails);
        }

        @Override
        public void onCompleted() {
            subscriptions.remove(this);
        }

        @Override
        public void onError(Throwable e) {
            subscriptions.remove(this);
        }
    }

    /**
     * Destination is the drop-off once the status is PICKED and the pickup otherwise; during
     * ACCEPTED_BY_RESTAURANT, for example, the marker heads to the pickup point.
     */
    private class DriverLocationSubscriber extends Subscriber<DriverLocation> {

        @Override
        public void onCompleted() {
            subscriptions.remove(this);
        }

        @Override
        public void onError(Throwable e) {
            subscriptions.remove(this);
        }

        @Override
        public void onNext(DriverLocation driverLocation) {
            LatLng destinationLatLng = orderStatus == Order.Status.PICKED ? new LatLng(dropoffLatitude, dropoffLongitude) : new LatLng(pickupLatitude, pickupLongitude);

            view.moveDriverMarker(driverLocation.getLatitude(), driverLocation.getLongitude(), destinationLatLng, driverLocation.getBearing());
        }
    }

    /**
     * First tick after one second, then every eight seconds. Ticks arriving while the main thread
     * lags are dropped rather than queued, and each delivered tick triggers one location request.
     */
    public void startLocationPolling() {
        locationPollSubscription = Observable.interval(1, 8, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .onBackpressureDrop()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        loadDriverLocation();
                    }
                });
    }

    /**
     * Same timer shape with a ten-second period, driving loadOrder.
     */
    public void startOrderPolling() {
        orderPollSubscription = Observable.interval(1, 10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .onBackpressureDrop()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        loadOrder();
                    }
                });
    }
}
