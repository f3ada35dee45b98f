package sd.lemon.food.domain.order;

import commons.UseCase;

import rx.e_2;

/**
 * Takes the same OrderRequest type as CreateOrderUseCase and passes it unchanged to checkOrder.
 */
public class CheckOrderUseCase implements UseCase<OrderRequest, CheckOrderResponse> {

    private OrdersRepository mRepository;

    public CheckOrderUseCase(OrdersRepository mRepository) {
        this.mRepository = mRepository;
    }

    @Override
    public e_2<CheckOrderResponse> execute(OrderRequest request) {
        return mRepository.checkOrder(request);
    }
}
