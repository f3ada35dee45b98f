/*
 * Use case that hands a driver-id request to the drivers repository and returns its location
 * Observable unchanged.
 */
package sd.lemon.domain.driver

import commons.UseCase
import rx.Observable

class GetDriverLocationUseCase(private val repository: DriversRepository) : UseCase<GetDriverLocationUseCase.Request, DriverLocation> {

	override fun execute(request: Request): Observable<DriverLocation> {
		return repository.getDriverLocation(request)
	}

	class Request(val driverId: String) : UseCase.RequestValues

}
