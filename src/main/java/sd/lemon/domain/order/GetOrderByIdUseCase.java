/*
 * Use case that fetches one Order. It passes its Request, which carries only the order id, to
 * OrdersRepository.getOrderById and returns that Observable.
 */
package sd.lemon.domain.order;

import commons.UseCase;

import rx.Observable;

public class GetOrderByIdUseCase implements UseCase<GetOrderByIdUseCase.Request,Order>{

    private OrdersRepository mRepository;

    public GetOrderByIdUseCase(OrdersRepository repository) {
        this.mRepository = repository ;
    }

    @Override
    public Observable<Order> execute(Request request) {
        return mRepository.getOrderById(request);
    }

    public static class Request implements UseCase.RequestValues {

        /**
         * Set once in the constructor with no null check, so a null id reaches the repository as
         * it is.
         */
        private String orderId ;

        public Request(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderId() {
            return orderId;
        }
    }

}
