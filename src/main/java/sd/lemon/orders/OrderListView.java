/*
 * Contract the order list fragment fulfils: showOrders replaces the list, addOrders appends a
 * further page.
 */
package sd.lemon.orders;

import java.util.List;

import sd.lemon.domain.order.Order;
import sd.lemon.domain.order.entities.BaseOrder;

public interface OrderListView {

    void showOrderDetails(Order order);

    void showProgress();

    void showErrorMessage(String message);

    void showTimeoutMessage();

    void addOrders(List<Order> orders);

    void showOrders(List<? extends BaseOrder> orders);
}
