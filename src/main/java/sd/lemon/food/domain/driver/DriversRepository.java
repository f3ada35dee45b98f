/*
 * Driver data source that returns nearby driver positions for a point, and details or location for
 * the driver tied to an order id, each as an Observable.
 */
package sd.lemon.food.domain.driver;

import java.util.List;

import rx.Observable;

public interface DriversRepository {

    Observable<List<DriverLocation>> getNearbyDrivers(GetNearbyDriversUseCase.Request request);

    Observable<DriverDetails> getDriverDetails(GetDriverDetailsUseCase.Request request);

    Observable<DriverLocation> getDriverLocation(GetDriverLocationUseCase.Request request);

}
