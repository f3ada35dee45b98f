/*
 * Holds the booking inputs (pickup, destination, car and ride type, comment, mobile number) and
 * asks the order-check use case for a price whenever a point changes. applyOrderOptions sets this
 * state first, and updatePickup and updateDestination then replace one point, redraw the route and
 * check again. The orderCheckId from a successful check is kept and sent by applyPromoCode, so a
 * promo check depends on an earlier order check. Both requests run on the io scheduler, deliver to
 * the main thread, and sit in one CompositeSubscription that onStop clears.
 */
package lemon.taxi.book;

import java.math.BigDecimal;

import app.config2.Session;

import app.lemon.R;
import sd.lemon.domain.cartype.CarType;
import sd.lemon.domain.exceptions.ApiException;
import sd.lemon.domain.exceptions.ClientConnectionException;
import sd.lemon.domain.exceptions.ExceedLimitException;
import sd.lemon.domain.exceptions.TimeoutConnectionException;
import sd.lemon.domain.order.CheckOrderResponse;
import sd.lemon.domain.order.CheckOrderUseCase;
import sd.lemon.domain.order.OrderRequest;
import sd.lemon.domain.promocode.CheckPromoCodeRequest;
import sd.lemon.domain.promocode.CheckPromoCodeResponse;
import sd.lemon.domain.promocode.CheckPromoCodeUseCase;
import sd.lemon.taxi.main.OrderPresenter;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Presenter that connects the book view with the order check and promo code use cases.
 */
public class BookPresenter {

    private final BookView view;
    private final CheckOrderUseCase checkOrderUseCase;
    private final CheckPromoCodeUseCase checkPromoCodeUseCase;
    private final Session userSession;

    /**
     * Coordinates stay null until applyOrderOptions or an update method sets them, and checkOrder
     * passes them to OrderRequest as they are.
     */
    private Double pickupLatitude;
    private Double pickupLongitude;
    private Double destinationLatitude;
    private Double destinationLongitude;
    /**
     * Set only in CheckOrderSubscriber.onNext and read by applyPromoCode.
     */
    private String orderCheckId;
    /**
     * Last code given to applyPromoCode, which CheckPromoSubscriber hands back to the view on both
     * success and error.
     */
    private String promoCode;
    /**
     * Read by checkGenderOptions and changed only through setGenderRequired.
     */
    private boolean genderRequired = false;

    /**
     * Filled from the session user in applyOrderOptions, replaceable with setMobileNumber, and
     * sent with every order check.
     */
    private String mobileNumber;

    /**
     * Compared with == against an int from CarType.Type.SHARE, so it is unboxed there and must not
     * be null.
     */
    private Integer carType;

    private Integer rideType;

    private String comment;

    /**
     * clear() in clearSubscriptions unsubscribes the pending requests but keeps the container
     * usable for later adds.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();


    public BookPresenter(BookView view, CheckOrderUseCase checkOrderUseCase, CheckPromoCodeUseCase checkPromoCodeUseCase, Session userSession) {
        this.view = view;
        this.checkOrderUseCase = checkOrderUseCase;
        this.checkPromoCodeUseCase = checkPromoCodeUseCase;
        this.userSession = userSession;
    }

    private void clearSubscriptions() {
        this.subscriptions.clear();
    }

    /**
     * Each call resets the shown price and starts a new request, so several changes in a row start
     * several checks.
     */
    private void checkOrder() {
        view.resetPriceDetails();
        view.showLoading();


        // The four nulls fill request fields this screen does not set.
        OrderRequest request = new OrderRequest(pickupLatitude, pickupLongitude, destinationLatitude, destinationLongitude,
                carType, null, null, null, null, comment, mobileNumber);


        // Work runs on the io scheduler and results come back on the Android main thread, so the
        // subscribers can update the view directly.
        Subscription subscription = this.checkOrderUseCase.execute(request)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CheckOrderSubscriber());
        // Kept so that onStop can cancel it, and a cancelled request never reaches the view.
        this.subscriptions.add(subscription);

    }

    /**
     * On success it shows the promo-adjusted price and the discount for promoCode; on failure it
     * clears the promo state and reports the error.
     */
    private class CheckPromoSubscriber extends Subscriber<CheckPromoCodeResponse> {
        @Override
        public void onNext(CheckPromoCodeResponse response) {
            view.hideLoading();
            view.showPriceBreakdown(carType, response.getDistance(), response.getPrice(), response.getPaidCash(), response.getPaidPromo(), response.getPaidBalance(), response.getSharedPriceMin(), response.getSharedPriceMax());
            view.showPromoResult(promoCode, response.getPaidPromo());
        }

        @Override
        public void onCompleted() {

        }

        /**
         * Branches are tested in order, so an exception that matches an earlier type never reaches
         * a later branch.
         */
        @Override
        public void onError(Throwable exception) {
            view.hideLoading();

            view.clearPromoState();

            view.showPromoCodeError(promoCode);

            if (exception instanceof TimeoutConnectionException) {
                view.showTimeoutMessage();
            } else if (exception instanceof ClientConnectionException) {
                view.showErrorResId(R.string.error_no_internet);
            } else {
                if (exception instanceof ApiException) {
                    ApiException apiException = (ApiException) exception;
                    apiException.getApiErrorResponse().getHttpCode();
                    // Shows the message from the server's error body.
                    view.showErrorMessage(apiException.getApiErrorResponse().getMessage());
                } else if (exception instanceof ExceedLimitException) {
                    view.showExceedLimit();

                } else {
                    // Any other failure shows the exception's own message.
                    view.showErrorMessage(exception.getMessage());
                }
            }
        }
    }

    /**
     * On success it stores orderCheckId for later promo checks, then shows the price, route
     * reference, check id and peak rate.
     */
    private class CheckOrderSubscriber extends Subscriber<CheckOrderResponse> {
        @Override
        public void onNext(CheckOrderResponse response) {
            view.hideLoading();
            orderCheckId = response.getOrderCheckId();
            // A plain order check carries no promo, so zero goes into the paidPromo slot.
            view.showPriceBreakdown(carType, response.getDistance(), response.getPrice(),
                    response.getPaidCash(), response.getPaidBalance(), BigDecimal.valueOf(0), response.getSharedPriceMin(), response.getSharedPriceMax());


            view.setRouteReference(response.getRouteRef());

            // Shared cars with a comment get the resolved addresses, replacing the null
            // placeholders set in applyOrderOptions.
            if (carType == CarType.Type.SHARE.getValue() && comment != null) {
                view.showAddresses(response.getStartAddress(),response.getEndAddress());
            }

            view.showOrderCheckId(orderCheckId);

            view.showPeakRate(response.getPeakRate());
        }

        @Override
        public void onCompleted() {

        }

        /**
         * Resets the order state and shows a null check id before mapping the error the same way
         * as the promo check does.
         */
        @Override
        public void onError(Throwable exception) {
            view.hideLoading();

            view.resetOrderState();

            view.showOrderCheckId(null);

            if (exception instanceof TimeoutConnectionException) {
                view.showTimeoutMessage();
            } else if (exception instanceof ClientConnectionException) {
                view.showErrorResId(R.string.error_no_internet);
            } else {
                if (exception instanceof ApiException) {
                    ApiException apiException = (ApiException) exception;
                    view.showErrorMessage(apiException.getApiErrorResponse().getMessage());
                }else if (exception instanceof ExceedLimitException) {
                    view.showExceedLimit();

                } else {
                    view.showErrorMessage(exception.getMessage());
                }
            }
        }
    }

    /**
     * A coordinate of exactly 0.0 counts as unset: (15.5, 0.0) leaves the destination as it was
     * and sends no request.
     */
    public void updateDestination(double destinationLatitude, double destinationLongitude) {

        if (destinationLatitude != 0.0 && destinationLongitude != 0.0) {
            this.destinationLatitude = destinationLatitude;
            this.destinationLongitude = destinationLongitude;

            // drawRoute takes primitive doubles, so the pickup fields must already be set by
            // applyOrderOptions or updatePickup; otherwise unboxing null throws
            // NullPointerException.
            view.drawRoute(pickupLatitude, pickupLongitude, this.destinationLatitude, this.destinationLongitude, rideType);

            checkOrder();
        }
    }

    /**
     * Same zero rule as updateDestination, and the destination fields must already be non-null for
     * drawRoute.
     */
    public void updatePickup(double pickupLatitude, double pickupLongitude) {
        if (pickupLatitude != 0.0 && pickupLongitude != 0.0) {
            this.pickupLatitude = pickupLatitude;
            this.pickupLongitude = pickupLongitude;

            view.drawRoute(this.pickupLatitude, this.pickupLongitude, destinationLatitude, destinationLongitude, rideType);

            checkOrder();
        }
    }

    /**
     * Must run before the other methods, because it sets every field they read. Unlike the update
     * methods, it stores zero coordinates as given.
     */
    public void applyOrderOptions(double pickupLatitude, double pickupLongitude, double destinationLatitude, double destinationLongitude, Integer carType, Integer rideType, String comment) {
        this.pickupLatitude = pickupLatitude;
        this.pickupLongitude = pickupLongitude;
        this.destinationLatitude = destinationLatitude;
        this.destinationLongitude = destinationLongitude;
        this.carType = carType;
        this.rideType = rideType;
        this.comment = comment;

        // Replaces any number set earlier through setMobileNumber.
        mobileNumber = userSession.getUser().getMobileNumber();

        // rideType must be non-null here. Open rides skip the price check, so orderCheckId is not
        // updated for them.
        if (this.rideType.equals(OrderPresenter.TYPE_OPEN)) {

            view.hideLoading();
            view.showOrderPending();// open ride: the order cost is not checked

        } else {
            checkOrder();
        }


        // With a comment, shared cars first get null addresses, which CheckOrderSubscriber fills
        // once the check returns.
        if (this.carType == CarType.Type.SHARE.getValue()) {
            view.showGenderPreference(userSession.getUser().getGender());
            if (this.comment != null) {
                view.showAddresses(null,null);
            }
        }

        view.showMobileNumber(mobileNumber);
    }

    /**
     * The new number is used by the next order check; it does not start one.
     */
    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
        view.showMobileNumber(mobileNumber);
    }


    public void editMobileNumber() {
        view.showEditMobileNumber(mobileNumber);
    }

    /**
     * Passes the coordinates as they are, so they are null before applyOrderOptions.
     */
    public void showDestinationOnMap() {
        view.moveCameraToDestination(destinationLatitude, destinationLongitude);
    }

    public void showPickupOnMap() {
        view.moveCameraToPickup(pickupLatitude, pickupLongitude);
    }

    /**
     * Cancels pending checks so that no callback touches the view after the screen stops.
     */
    public void onStop() {
        this.clearSubscriptions();
    }

    /**
     * A null gender on the session user means no filter can be offered; otherwise the view gets
     * the gender and the current genderRequired flag.
     */
    public void checkGenderOptions() {

        Integer gender = userSession.getUser().getGender();
        if (gender == null) {
            view.showGenderNotSet();
        } else {
            view.showGenderFilter(gender, genderRequired);
        }
    }

    /**
     * Turning it on selects the user's gender when one is known; turning it off clears the
     * selection by passing null.
     */
    public void setGenderRequired(boolean required) {
        if (required) {
            genderRequired = true;
            Integer gender = userSession.getUser().getGender();
            if (gender != null) {
                view.setGenderSelected(gender);
            }
        } else {
            genderRequired = false;
            view.setGenderSelected(null);
        }
    }

    public void showRouteOnMap() {
        view.drawRoute(pickupLatitude, pickupLongitude, destinationLatitude, destinationLongitude, rideType);
    }

    /**
     * Sends the orderCheckId from the last successful check, which is null if no check has
     * succeeded yet.
     */
    public void applyPromoCode(String promoCode) {
        view.resetPriceDetails();
        view.showLoading();

        // Stored before the request so that CheckPromoSubscriber can name the code on either
        // outcome.
        this.promoCode = promoCode;

        CheckPromoCodeRequest request = new CheckPromoCodeRequest(orderCheckId, promoCode);

        Subscription subscription = this.checkPromoCodeUseCase.execute(request)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CheckPromoSubscriber());
        this.subscriptions.add(subscription);
    }
}
