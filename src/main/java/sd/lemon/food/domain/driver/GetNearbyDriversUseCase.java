/*
 * Asks the DriversRepository for drivers near a point with a car type id. It passes the request
 * through unchanged and returns the repository's Observable list of DriverLocation.
 */
package sd.lemon.food.domain.driver;

import commons.UseCase;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import rx.Observable;

public class GetNearbyDriversUseCase implements UseCase<GetNearbyDriversUseCase.Request, List<DriverLocation>> {
    private DriversRepository mRepository;

    public GetNearbyDriversUseCase(DriversRepository repository) {
        mRepository = repository;
    }

    @Override
    public Observable<List<DriverLocation>> execute(Request requestValue) {
        return mRepository.getNearbyDrivers(requestValue);
    }

    /**
     * Has no getters, so outside code cannot read these private values back. Gson writes them
     * under the latitude, longitude and car_type_id keys.
     */
    public static class Request implements RequestValues {

        @SerializedName("latitude")
        private Double latitude;
        @SerializedName("longitude")
        private Double longitude;
        @SerializedName("car_type_id")
        private Integer carTypeId;

        /**
         * All three values are boxed and stored as given, nulls included.
         */
        public Request(Double latitude, Double longitude, Integer carTypeId) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.carTypeId = carTypeId;
        }
    }
}
