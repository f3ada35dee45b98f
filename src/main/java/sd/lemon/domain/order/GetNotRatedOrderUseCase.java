/*
 * Use case that returns the repository's list of not-yet-rated orders. The request is ignored,
 * because getNotRatedOrder takes no arguments.
 */
package sd.lemon.domain.order;

import commons.UseCase;

import java.util.List;

import rx.Observable;

public class GetNotRatedOrderUseCase implements UseCase<GetNotRatedOrderUseCase.Request, List<Order>> {

    private OrdersRepository mRepository;

    public GetNotRatedOrderUseCase(OrdersRepository repository) {
        this.mRepository = repository;
    }

    @Override
    public Observable<List<Order>> execute(Request request) {
        return mRepository.getNotRatedOrder();
    }

    /**
     * Has no fields; it only fills UseCase's request type parameter.
     */
    public static class Request implements UseCase.RequestValues {

    }
}
