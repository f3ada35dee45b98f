/*
 * Checks an order by forwarding the OrderRequest unchanged to OrdersRepository.checkOrder and
 * returning its Observable of CheckOrderResponse as is.
 */
package sd.lemon.food.domain.order;

import commons.UseCase;

import rx.Observable;

public class CheckOrderUseCase implements UseCase<OrderRequest, CheckOrderResponse> {

    private OrdersRepository mRepository;

    public CheckOrderUseCase(OrdersRepository mRepository) {
        this.mRepository = mRepository;
    }

    @Override
    public Observable<CheckOrderResponse> execute(OrderRequest request) {
        return mRepository.checkOrder(request);
    }
}
