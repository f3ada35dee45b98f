package sd.lemon.food.domain.driver;

import java.util.List;

import rx.e_2;

public interface DriversRepository {

    e_2<List<DriverLocation>> getNearbyDrivers(GetNearbyDriversUseCase.Request request);

    /**
     * Details and location lookups are keyed by order id, not by driver.
     */
    e_2<DriverDetails> getDriverDetails(GetDriverDetailsUseCase.Request request);

    e_2<DriverLocation> getDriverLocation(GetDriverLocationUseCase.Request request);

}
