/*
 * Callbacks the points presenter uses: spinner control, error and timeout notices, and the
 * balance.
 */
package sd.lemon.mypoints;

import java.math.BigDecimal;

/**
 * Behavior for showing {@link MyPointsActivity}.
 */

public interface MyPointsView {

    void showLoading();

    void hideLoading();

    void showErrorMessage(String error);

    void showTimeoutMessage();

    void showBalance(BigDecimal balance);
}
