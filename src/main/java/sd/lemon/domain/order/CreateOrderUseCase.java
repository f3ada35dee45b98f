/*
 * Use case that hands an OrderRequest unchanged to OrdersRepository.createOrder and returns the
 * Observable of the created Order.
 */
package sd.lemon.domain.order;

import commons.UseCase;

import rx.Observable;

public class CreateOrderUseCase implements UseCase<OrderRequest,Order> {

    private OrdersRepository mRepository;

    public CreateOrderUseCase(OrdersRepository repository) {
        this.mRepository = repository;
    }

    @Override
    public Observable<Order> execute(OrderRequest request) {
        return mRepository.createOrder(request);
    }
}
