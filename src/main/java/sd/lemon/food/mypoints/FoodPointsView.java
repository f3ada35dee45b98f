/*
 * Callbacks the points presenter uses to show progress, the balance, and error or timeout
 * messages.
 */
package sd.lemon.food.mypoints;

import java.math.BigDecimal;

public interface FoodPointsView {
    void showProgress();

    void hideProgress();

    void showErrorMessage(String errorMessage);

    void showTimeoutMessage();

    void showBalance(BigDecimal balance);
}
