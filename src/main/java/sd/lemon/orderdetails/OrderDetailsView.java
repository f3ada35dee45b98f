/*
 * Declares the display operations of a screen that shows one order: the order itself, its route,
 * driver details and ETA, paired show and hide calls for loading, empty state, retry prompt,
 * cancel button and rating dialog, plus cancel reasons and error messages.
 */
package sd.lemon.orderdetails;

import java.util.List;

import sd.lemon.domain.driver.DriverDetails;
import sd.lemon.domain.order.Order;
import sd.lemon.domain.order.entities.CancelReason;

public interface OrderDetailsView {

    void showOrderDetails(Order order);

    void showLoading();

    /**
     * Boxed Double parameters allow null coordinates.
     */
    void showRoute(Double originLongitude, Double originLatitude, Double destinationLongitude, Double destinationLatitude);

    void showDriverEta(int eta);

    void hideLoading();

    void showEmptyState();

    void hideEmptyState();

    void showCancelCountdown(String timeString);

    void showCancelButton();

    void hideCancelButton();

    void onRetry();

    void onCancelConfirmed();

    void showRateDialog();

    void hideRateDialog();

    void showOrderCancelled(Order order);

    void showCancelReasons(List<CancelReason> reasons);

    void dismissDialog();

    void showRetryPrompt();

    void hideRetryPrompt();

    void hideDriverDetails();

    void closeScreen();

    void refresh();

    void showDriverDetails(DriverDetails details);

    void showErrorMessage(String message);

    /**
     * Takes a string resource id, whereas showErrorMessage takes the text itself.
     */
    void showErrorResource(int resId);

    void showTimeoutMessage();

    void showPhoneNumber(String phone);
}
