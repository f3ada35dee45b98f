/*
 * Loads a single Order by id: execute hands the Request, which wraps only the order id, to
 * OrdersRepository.getOrderById and returns that Observable as is.
 */
package sd.lemon.food.domain.order;

import commons.UseCase;

import rx.Observable;

public class GetOrderByIdUseCase implements UseCase<GetOrderByIdUseCase.Request, Order> {

    private OrdersRepository mRepository;

    public GetOrderByIdUseCase(OrdersRepository mRepository) {
        this.mRepository = mRepository;
    }

    @Override
    public Observable<Order> execute(Request request) {
        return mRepository.getOrderById(request);
    }

    public static class Request implements UseCase.RequestValues {

        /**
         * Not checked for null or empty; the value reaches the repository as given.
         */
        private String orderId;

        public Request(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
