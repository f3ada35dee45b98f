/*
 * Callbacks that RatingPresenter uses on its screen: show the order and driver, show validation
 * and hint messages given as Android string resource ids, toggle progress, and report errors or a
 * finished submission.
 */
package contract;

import sd.lemon.domain.driver.DriverDetails;
import sd.lemon.domain.order.Order;

public interface RatingView {
    void showOrder(Order order);

    void showRatingValidationMessage(int stringResId);

    void showNoteValidationMessage(int stringResId);

    void showRatingNoteHint(int stringResId);

    void showProgress();

    void hideProgress();

    void showDriverDetails(DriverDetails driverDetails);

    void onRatingSubmitted();

    void showErrorMessage(String message);

    void showTimeoutMessage();
}
