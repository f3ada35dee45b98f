/*
 * Declares the order data operations, each returning an RxJava Observable. Most take the nested
 * Request of a matching use case, while checkOrder and createOrder share OrderRequest. cancelOrder
 * and rateOrder yield Void and so carry no data.
 */
package sd.lemon.domain.order;

import java.util.List;

import rx.Observable;

import sd.lemon.domain.order.entities.CancelReason;

public interface OrdersRepository {

  Observable<Void> cancelOrder(CancelOrderUseCase.Request orderId);

  Observable<CheckOrderResponse> checkOrder(OrderRequest request);

  Observable<Order> createOrder(OrderRequest request);

  Observable<List<CancelReason>> getCancelReasons(GetCancelReasonsUseCase.Request request);

  Observable<List<Order>> getCurrentOrders();

  Observable<List<Order>> getNotRatedOrder();

  Observable<Order> getOrderById(GetOrderByIdUseCase.Request request);

  Observable<List<Order>> getOrders(GetOrdersUseCase.Request request);

  Observable<Void> rateOrder(RateOrderUseCase.Request request);

  Observable<Order> reorder(ReorderUseCase.Request orderId);
}
