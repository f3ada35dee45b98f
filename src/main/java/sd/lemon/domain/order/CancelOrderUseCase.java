/*
 * Use case that forwards a cancel Request unchanged to OrdersRepository.cancelOrder and returns
 * that Observable<Void> as it is. The Request pairs the order id with a cancel reason id.
 */
package sd.lemon.domain.order;

import commons.UseCase;

import com.google.gson.annotations.SerializedName;

import rx.Observable;

public class CancelOrderUseCase implements UseCase<CancelOrderUseCase.Request,Void>{

    private OrdersRepository mRepository;

    public CancelOrderUseCase(OrdersRepository repository) {
        this.mRepository = repository ;
    }

    @Override
    public Observable<Void> execute(Request request) {
        return mRepository.cancelOrder(request);
    }

    public static class Request implements UseCase.RequestValues {

        /**
         * When Gson serializes the request, this field goes out under the JSON key
         * "cancel_reason_id". orderId has no annotation, so it keeps its field name.
         */
        @SerializedName("cancel_reason_id")
        private Integer cancelReason ;
        private String orderId ;

        public Request(String orderId , Integer cancelReason) {
            this.orderId = orderId;
            this.cancelReason = cancelReason ;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
