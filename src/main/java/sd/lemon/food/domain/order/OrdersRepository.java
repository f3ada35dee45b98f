/*
 * Declares the data operations that the order use cases rely on. The cancel, check, create,
 * current-orders, by-id, list and rating use cases each call one of these methods and return its
 * result unchanged.
 */
package sd.lemon.food.domain.order;

import java.util.List;

import rx.Observable;

/**
 * Every operation returns an Observable instead of a plain value.
 */
public interface OrdersRepository {

    Observable<List<Order>> getOrders(GetOrdersUseCase.Request request);

    Observable<CurrentOrdersResponse> getCurrentOrders(GetCurrentFoodOrderUseCase.Request request);

    /**
     * createOrder and checkOrder take the same OrderRequest type, so one request object can be
     * passed to both.
     */
    Observable<Order> createOrder(OrderRequest request);

    Observable<CheckOrderResponse> checkOrder(OrderRequest request);

    Observable<Order> getOrderById(GetOrderByIdUseCase.Request request);

    Observable<List<CancelReason>> getCancelReasons(GetCancelReasonsUseCase.Request request);

    Observable<Void> cancelOrder(CancelOrderUseCase.Request request);

    Observable<Void> rateOrder(RateOrderUseCase.Request request);


}
