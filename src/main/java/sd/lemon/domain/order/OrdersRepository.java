package sd.lemon.domain.order;

import java.util.List;

import rx.e_2;

import sd.lemon.domain.order.entities.CancelReason;

public interface OrdersRepository {

  /**
   * Takes the whole cancel request object, even though the parameter is named orderId.
   */
  e_2<Void> cancelOrder(CancelOrderUseCase.Request orderId);

  e_2<CheckOrderResponse> checkOrder(OrderRequest request);

  e_2<Order> createOrder(OrderRequest request);

  e_2<List<CancelReason>> getCancelReasons(GetCancelReasonsUseCase.Request request);

  e_2<List<Order>> getCurrentOrders();

  e_2<List<Order>> getNotRatedOrder();

  e_2<Order> getOrderById(GetOrderByIdUseCase.Request request);

  e_2<List<Order>> getOrders(GetOrdersUseCase.Request request);

  e_2<Void> rateOrder(RateOrderUseCase.Request request);

  /**
   * Like cancelOrder, this takes a request object named orderId.
   */
  e_2<Order> reorder(ReorderUseCase.Request orderId);
}
