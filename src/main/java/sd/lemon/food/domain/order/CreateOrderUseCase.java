/*
 * Creates an order by handing the OrderRequest to OrdersRepository.createOrder and returning that
 * Observable of Order without change.
 */
package sd.lemon.food.domain.order;

import commons.UseCase;

import rx.Observable;

public class CreateOrderUseCase implements UseCase<OrderRequest, Order> {

    private OrdersRepository mRepository;

    public CreateOrderUseCase(OrdersRepository mRepository) {
        this.mRepository = mRepository;
    }

    @Override
    public Observable<Order> execute(OrderRequest request) {
        return mRepository.createOrder(request);
    }
}
