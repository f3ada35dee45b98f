package sd.lemon.food.domain.order;

import commons.UseCase;

import rx.e_2;

/**
 * Passes the OrderRequest unchanged to createOrder; no validation happens here.
 */
public class CreateOrderUseCase implements UseCase<OrderRequest, Order> {

    private OrdersRepository mRepository;

    public CreateOrderUseCase(OrdersRepository mRepository) {
        this.mRepository = mRepository;
    }

    @Override
    public e_2<Order> execute(OrderRequest request) {
        return mRepository.createOrder(request);
    }
}
