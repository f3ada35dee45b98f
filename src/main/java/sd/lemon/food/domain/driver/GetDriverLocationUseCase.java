/*
 * Fetches the location of the driver for an order id by forwarding the request to the
 * DriversRepository and returning its Observable of one DriverLocation.
 */
package sd.lemon.food.domain.driver;

import commons.UseCase;

import rx.Observable;

public class GetDriverLocationUseCase implements UseCase<GetDriverLocationUseCase.Request, DriverLocation> {

    private DriversRepository mRepository;

    public GetDriverLocationUseCase(DriversRepository repository) {
        mRepository = repository;
    }

    @Override
    public Observable<DriverLocation> execute(Request requestValue) {
        return mRepository.getDriverLocation(requestValue);
    }

    /**
     * Holds only the order id, with no SerializedName annotation and no check on the value.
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
