package sd.lemon.food.domain.order;

import commons.UseCase;

import p5.c_2;

import rx.e_2;

/**
 * Cancels through the repository with the request unchanged; this class adds no checks of its own.
 */
public class CancelOrderUseCase implements UseCase<CancelOrderUseCase.Request, Void> {

    private OrdersRepository mRepository;

    public CancelOrderUseCase(OrdersRepository repository) {
        mRepository = repository;
    }

    @Override
    public e_2<Void> execute(Request request) {
        return mRepository.cancelOrder(request);
    }

    public static class Request implements UseCase.RequestValues {

        private String orderId;

        /**
         * The annotation names "reason_id" while the field and its getter use other names, so
         * renaming either leaves that key as it is.
         */
        @c_2("reason_id")
        private Integer cancelReasonId;

        /**
         * Both values are stored as given; null is neither rejected nor replaced.
         */
        public Request(String orderId, Integer cancelReasonId) {
            this.orderId = orderId;
            this.cancelReasonId = cancelReasonId;
        }

        public String getOrderId() {
            return orderId;
        }

        public Integer getReasonId() {
            return cancelReasonId;
        }
    }

}
