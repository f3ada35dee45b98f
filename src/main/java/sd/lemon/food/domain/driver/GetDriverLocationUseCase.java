package sd.lemon.food.domain.driver;

import commons.UseCase;

import rx.e_2;

public class GetDriverLocationUseCase implements UseCase<GetDriverLocationUseCase.Request, DriverLocation> {

    private DriversRepository mRepository;

    public GetDriverLocationUseCase(DriversRepository repository) {
        mRepository = repository;
    }

    /**
     * Passes the request through unchecked, so a null order id reaches the repository unchanged.
     */
    @Override
    public e_2<DriverLocation> execute(Request requestValue) {
        return mRepository.getDriverLocation(requestValue);
    }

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
