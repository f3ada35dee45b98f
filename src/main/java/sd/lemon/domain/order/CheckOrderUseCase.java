/*
 * Use case that passes an OrderRequest straight to OrdersRepository.checkOrder and returns the
 * resulting quote Observable, adding no logic of its own.
 */
package sd.lemon.domain.order;

import commons.UseCase;

import rx.Observable;

public class CheckOrderUseCase implements UseCase<OrderRequest, CheckOrderResponse> {
    private OrdersRepository mRepository;

    public CheckOrderUseCase (OrdersRepository ordersRepository){
        this.mRepository = ordersRepository ;
    }

    @Override
    public Observable<CheckOrderResponse> execute(OrderRequest request) {
        return mRepository.checkOrder(request);
    }
}
