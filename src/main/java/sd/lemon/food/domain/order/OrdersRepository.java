package sd.lemon.food.domain.order;

import java.util.List;

import rx.e_2;

/**
 * Every operation returns an e_2 instead of a plain value.
 */
public interface OrdersRepository {

    e_2<List<Order>> getOrders(GetOrdersUseCase.Request request);

    e_2<CurrentOrdersResponse> getCurrentOrders(GetCurrentFoodOrderUseCase.Request request);

    e_2<Order> createOrder(OrderRequest request);

    e_2<CheckOrderResponse> checkOrder(OrderRequest request);

    e_2<Order> getOrderById(GetOrderByIdUseCase.Request request);

    e_2<List<CancelReason>> getCancelReasons(GetCancelReasonsUseCase.Request request);

    /**
     * The Void type carries no result beyond null.
     */
    e_2<Void> cancelOrder(CancelOrderUseCase.Request request);

    e_2<Void> rateOrder(RateOrderUseCase.Request request);


}
