/*
 * Data source contract for drivers: each method takes the matching use case's Request and returns
 * an rx Observable of the result.
 */
package sd.lemon.domain.driver;

import rx.Observable;

public interface DriversRepository {

    Observable<NearbyDriverResponse> getNearbyDrivers (GetNearbyDriversUseCase.Request request);
    Observable<DriverLocation> getDriverLocation (GetDriverLocationUseCase.Request request);
    Observable<DriverDetails> getDriverDetails (GetDriverDetailsUseCase.Request request);
}
