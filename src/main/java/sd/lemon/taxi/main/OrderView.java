/*
 * Declares the screen operations the presenter calls to show each booking step, dialogs, progress
 * and errors. The int parameters receive Android string resource ids from R.string.
 */
package sd.lemon.taxi.main;

import java.math.BigDecimal;
import java.util.List;

import sd.lemon.domain.order.Order;
import sd.lemon.domain.order.entities.CancelReason;

public interface OrderView {
    void showValidationError(int message);

    void navigateToLogin();

    void showNoMatchesDialog(int title, int message, Order order);

    /**
     * order is the session's stored order.
     */
    void showTrackingStep(Order order, Double pickupLat, Double pickupLng, Double dropoffLat, Double dropoffLng);

    void showPayment(String orderId, String driverId, BigDecimal paidCash);

    void showTimeoutMessage();

    void hideOrderDetails();

    void showErrorMessage(String errorMessage);

    void showProgress();

    void showBlockingProgress();

    void hideProgress();

    /**
     * Receives the pickup coordinates as dropoff when no dropoff is set.
     */
    void showDropoffReview(Double pickupLat, Double pickupLng, Double dropoffLat, Double dropoffLng, Integer carType, Integer orderType, String referralOrderId);

    void showReview(Double pickupLat, Double pickupLng, Double dropoffLat, Double dropoffLng, Integer carType, Integer orderType, String orderReferralId, boolean carTypeAuto);

    void showOrderDialog(int title, int message, Order o);

    void showClientsPendingAt(Double pickupLatitude, Double pickupLongitude);

    void showPendingStep(Double pickupLatitude, Double pickupLongitude);

    void dismissProgress();

    void showCancelReasons(List<CancelReason> cancelReasons);

    void showPreviousStep();

    void showReferralError();

    /**
     * showCancel is true only when start finds a stored order; selectAuto is false after a manual
     * car type choice.
     */
    void showPickupStep(Integer carType, boolean showCancel, boolean selectAuto);

    void showPendingHint();

    void resetScreen();

    void showDropoffSelection(Integer carTypeId, boolean carTypeAuto);

    void showWarning(int res);
}
