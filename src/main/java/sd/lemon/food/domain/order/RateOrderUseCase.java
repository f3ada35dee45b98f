/*
 * Rates an order. The Request holds the order id, a restaurant rating, a driver rating and a note,
 * and execute forwards it to OrdersRepository.rateOrder, returning that Observable, which carries
 * no payload.
 */
package sd.lemon.food.domain.order;

import commons.UseCase;

import com.google.gson.annotations.SerializedName;

import rx.Observable;

public class RateOrderUseCase implements UseCase<RateOrderUseCase.Request, Void> {

    private OrdersRepository mRepository;

    public RateOrderUseCase(OrdersRepository repository) {
        mRepository = repository;
    }

    @Override
    public Observable<Void> execute(Request request) {
        return mRepository.rateOrder(request);
    }

    public static class Request implements UseCase.RequestValues {

        /**
         * These fields have no getters and are package-private; Gson writes them under the
         * snake_case keys given here. The ratings are boxed Integers, and nothing in this class
         * checks their range or rejects null.
         */
        @SerializedName("order_id")
        String orderId;

        @SerializedName("restaurant_rating")
        Integer restaurantRating;

        @SerializedName("driver_rating")
        Integer driverRating;

        @SerializedName("note")
        String note;

        public Request(String orderId, Integer restaurantRating, Integer driverRating,
                       String note) {
            this.orderId = orderId;
            this.restaurantRating = restaurantRating;
            this.driverRating = driverRating;
            this.note = note;
        }
    }
}
