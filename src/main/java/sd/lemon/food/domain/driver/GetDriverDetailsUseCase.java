/*
 * Looks up driver details for an order id by passing the request unchanged to the
 * DriversRepository set in the constructor and returning that repository's Observable. It adds no
 * checks, caching or mapping.
 */
package sd.lemon.food.domain.driver;

import commons.UseCase;

import rx.Observable;

public class GetDriverDetailsUseCase implements UseCase<GetDriverDetailsUseCase.Request, DriverDetails> {

    private DriversRepository mRepository;

    public GetDriverDetailsUseCase(DriversRepository repository) {
        mRepository = repository;
    }

    /**
     * A null request is passed on as is, so the outcome depends on the repository.
     */
    @Override
    public Observable<DriverDetails> execute(Request requestValue) {
        return mRepository.getDriverDetails(requestValue);
    }

    /**
     * Unlike GetNearbyDriversUseCase.Request, orderId has no SerializedName annotation. The constructor
     * accepts any value, null included.
     */
    public static class Request implements RequestValues {

        private String orderId;

        public Request(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
