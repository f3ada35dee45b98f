package sd.lemon.food.domain.driver;

import commons.UseCase;

import java.util.List;

import p5.c_2;

import rx.e_2;

public class GetNearbyDriversUseCase implements UseCase<GetNearbyDriversUseCase.Request, List<DriverLocation>> {
    private DriversRepository mRepository;

    public GetNearbyDriversUseCase(DriversRepository repository) {
        mRepository = repository;
    }

    @Override
    public e_2<List<DriverLocation>> execute(Request requestValue) {
        return mRepository.getNearbyDrivers(requestValue);
    }

    /**
     * No getters are declared, so code outside this class cannot read these fields directly.
     */
    public static class Request implements RequestValues {

        @c_2("latitude")
        private Double latitude;
        @c_2("longitude")
        private Double longitude;
        @c_2("car_type_id")
        private Integer carTypeId;

        /**
         * The boxed parameters accept null, and the constructor stores them without checks.
         */
        public Request(Double latitude, Double longitude, Integer carTypeId) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.carTypeId = carTypeId;
        }
    }
}
