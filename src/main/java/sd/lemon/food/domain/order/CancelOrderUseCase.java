/*
 * Cancels an order by passing the Request, holding an order id and a cancel reason id, straight to
 * OrdersRepository.cancelOrder. It returns that Observable, which carries no payload, and does no
 * checking or transformation of its own.
 */
package sd.lemon.food.domain.order;

import commons.UseCase;

import com.google.gson.annotations.SerializedName;

import rx.Observable;

public class CancelOrderUseCase implements UseCase<CancelOrderUseCase.Request, Void> {

    private OrdersRepository mRepository;

    public CancelOrderUseCase(OrdersRepository repository) {
        mRepository = repository;
    }

    @Override
    public Observable<Void> execute(Request request) {
        return mRepository.cancelOrder(request);
    }

    public static class Request implements UseCase.RequestValues {

        private String orderId;

        /**
         * Gson writes this field under the key reason_id, although its getter is named
         * getReasonId.
         */
        @SerializedName("reason_id")
        private Integer cancelReasonId;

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
