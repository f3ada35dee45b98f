/*
 * Callbacks the order list presenter uses to show loading, pages, a replaced list and errors, and
 * to open one order's details.
 */
package sd.lemon.food.orders;

import java.util.List;

import sd.lemon.food.domain.order.BaseOrder;
import sd.lemon.food.domain.order.Order;

import services.ServiceType;

public interface OrderListView {
    void showLoading();

    void openOrderDetails(Order order, ServiceType service);

    void showErrorMessage(String errorMessage);

    void showTimeoutMessage();

    void showOrders(List<Order> data);

    void showUpdatedOrders(List<BaseOrder> data);
}
