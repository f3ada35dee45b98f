package sd.lemon.food.domain.order;

import commons.UseCase;

import p5.c_2;

import rx.e_2;

public class RateOrderUseCase implements UseCase<RateOrderUseCase.Request, Void> {

    private OrdersRepository mRepository;

    public RateOrderUseCase(OrdersRepository repository) {
        mRepository = repository;
    }

    @Override
    public e_2<Void> execute(Request request) {
        return mRepository.rateOrder(request);
    }

    /**
     * Fields are package-private with no getters; each annotation names a snake_case key for its
     * field.
     */
    public static class Request implements UseCase.RequestValues {

        @c_2("order_id")
        String orderId;

        @c_2("restaurant_rating")
        Integer restaurantRating;

        @c_2("driver_rating")
        Integer driverRating;

        @c_2("note")
        String note;

        /**
         * Ratings and note are stored as given; no range check is applied and null is accepted.
         */
        public Request(String orderId, Integer restaurantRating, Integer driverRating,
                       String note) {
            this.orderId = orderId;
            this.restaurantRating = restaurantRating;
            this.driverRating = driverRating;
            this.note = note;
        }
    }
}
