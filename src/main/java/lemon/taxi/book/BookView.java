/*
 * Callbacks through which BookPresenter shows loading, errors, prices, the route, addresses,
 * gender options and the mobile number. Results from its Rx subscribers arrive on the main thread.
 */
package lemon.taxi.book;

import androidx.annotation.StringRes;

import java.math.BigDecimal;

/**
 * Interface that represents a View that will use to load data when Order Inputs changed.
 */
public interface BookView {

    void showErrorResId(@StringRes int resId);

    void showErrorMessage(String message);

    void showTimeoutMessage();

    void moveCameraToDestination(Double ltnDestination, Double lngDestination);

    void moveCameraToPickup(Double ltnPickup, Double lngPickup);

    void showOrderPending();

    void showGenderPreference(Integer gender);

    void showGenderNotSet();

    void showOrderCheckId(String orderCheckId);

    void showAddresses(String pickupAddress, String destinationAddress);

    /**
     * Takes primitive doubles, so callers that pass Double values must make sure they are
     * non-null.
     */
    void drawRoute(double originLat, double originLng, double destinationLat, double destinationLng,
                   Integer rideType);

    /**
     * Money values are BigDecimal; the distance and the minimum and maximum estimates are Double.
     */
    void showPriceBreakdown(Integer carType, Double distanceKm, BigDecimal price, BigDecimal paidCash,
                            BigDecimal paidBalance, BigDecimal paidPromo, Double minEstimated,
                            Double maxEstimated);

    void hideLoading();

    void showLoading();

    void showExceedLimit();

    void setGenderSelected(Integer gender);

    /**
     * forced receives the presenter's genderRequired flag.
     */
    void showGenderFilter(Integer gender, boolean forced);

    void showPromoCodeError(String promoCode);

    void showPromoResult(String promoCode, BigDecimal amount);

    void showPeakRate(Double peakRate);

    void clearPromoState();

    void resetOrderState();

    void resetPriceDetails();

    void setRouteReference(String routeRef);

    void showEditMobileNumber(String mobileNumber);

    void showMobileNumber(String mobileNumber);
}
